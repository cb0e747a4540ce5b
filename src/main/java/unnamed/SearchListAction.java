/*
 * Adapts an Action1 that receives the split search history and passes it, cast to an ArrayList of
 * String, to showSearchHistory, which rebuilds the history items.
 */
package unnamed;

import java.util.ArrayList;
import rx.functions.Action1;

final class SearchListAction implements Action1 {
    private final PostSearchPresenter2 presenter;

    private SearchListAction(PostSearchPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostSearchPresenter2 presenter) {
        return new SearchListAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.showSearchHistory((ArrayList<String>) o);
    }
}
