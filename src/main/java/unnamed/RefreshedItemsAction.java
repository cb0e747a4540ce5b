/*
 * The final subscriber of loadInitial: it passes the wrapped list to onRefreshed, which replaces
 * the contents.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class RefreshedItemsAction implements Action1 {
    private final PagedListPresenter presenter;

    private RefreshedItemsAction(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(PagedListPresenter presenter) {
        return new RefreshedItemsAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onRefreshed((List) object);
    }
}
