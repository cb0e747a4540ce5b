package unnamed;

import com.jakewharton.rxbinding.support.v7.widget.SearchViewQueryTextEvent;

import rx.functions.Action1;

/**
 * Forwards each value to onSearchTextChanged. A value that is not a SearchViewQueryTextEvent throws
 * ClassCastException.
 */
final class SearchTextCallback implements Action1 {
    private final SearchPresenter presenter;

    private SearchTextCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SearchPresenter presenter) {
        return new SearchTextCallback(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onSearchTextChanged((SearchViewQueryTextEvent) o);
    }
}
