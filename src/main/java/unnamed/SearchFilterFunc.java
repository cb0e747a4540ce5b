/*
 * The filter SearchPresenter.bindObservables puts on scroll events. An event passes only while the
 * presenter's localResults list is non-empty, so onScrollChanged never sees scrolls over an empty
 * list. With the raw Func1 type the input is cast, and anything other than an
 * AbsListViewScrollEvent throws ClassCastException.
 */
package unnamed;

import com.jakewharton.rxbinding.widget.AbsListViewScrollEvent;

import rx.functions.Func1;

final class SearchFilterFunc implements Func1 {
    private final SearchPresenter presenter;

    private SearchFilterFunc(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(SearchPresenter presenter) {
        return new SearchFilterFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.hasLocalResults((AbsListViewScrollEvent) o);
    }
}
