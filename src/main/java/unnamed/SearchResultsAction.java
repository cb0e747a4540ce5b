/*
 * Adapts the success callback of the request chain: the mapped PostDetail list is cast to
 * ArrayList and passed to onSearchResults, which appends it and updates the shown content.
 */
package unnamed;

import java.util.ArrayList;
import rx.functions.Action1;

final class SearchResultsAction implements Action1 {
    private final PostSearchPresenter2 presenter;

    private SearchResultsAction(PostSearchPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostSearchPresenter2 presenter) {
        return new SearchResultsAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onSearchResults((ArrayList<PostDetail>) o);
    }
}
