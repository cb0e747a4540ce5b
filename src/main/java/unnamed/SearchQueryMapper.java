/*
 * A flatMap function that turns each SearchParams it receives into the presenter's request
 * Observable through buildSearchRequest, so the request is built only when the params are emitted.
 */
package unnamed;

import rx.functions.Func1;

final class SearchQueryMapper implements Func1 {
    private final PostSearchPresenter2 presenter;

    private SearchQueryMapper(PostSearchPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(PostSearchPresenter2 presenter) {
        return new SearchQueryMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        PostSearchPresenter2.SearchParams params = (PostSearchPresenter2.SearchParams) o;
        return presenter.buildSearchRequest(params);
    }
}
