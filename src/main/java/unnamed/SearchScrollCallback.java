/*
 * The subscriber end of SearchPresenter's scroll stream, which only events let through by
 * SearchFilterFunc reach. Instances come only from create, and with the raw Action1 type the cast
 * happens inside call.
 */
package unnamed;

import com.jakewharton.rxbinding.widget.AbsListViewScrollEvent;

import rx.functions.Action1;

final class SearchScrollCallback implements Action1 {
    private final SearchPresenter presenter;

    private SearchScrollCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SearchPresenter presenter) {
        return new SearchScrollCallback(presenter);
    }

    @Override
    public void call(Object o) {
        // Forwards each value to onScrollChanged. The value must be an AbsListViewScrollEvent.
        presenter.onScrollChanged((AbsListViewScrollEvent) o);
    }
}
