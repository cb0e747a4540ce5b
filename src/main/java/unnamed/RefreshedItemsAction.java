package unnamed;

import java.util.List;

/**
 * Last step of loadInitial's chain. onRefreshed replaces the contents with the wrapped list.
 */
final class RefreshedItemsAction implements gzy {
    private final PagedListPresenter presenter;

    private RefreshedItemsAction(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static gzy of(PagedListPresenter presenter) {
        return new RefreshedItemsAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onRefreshed((List) object);
    }
}
