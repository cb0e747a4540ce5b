package unnamed;

import java.util.List;

/**
 * Last step of setRequest's chain. It passes the wrapped list to onListReset.
 */
final class ListResetAction implements gzy {
    private final PagedListPresenter presenter;

    private ListResetAction(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static gzy of(PagedListPresenter presenter) {
        return new ListResetAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onListReset((List) object);
    }
}
