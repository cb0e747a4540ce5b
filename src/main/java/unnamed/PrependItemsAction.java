/*
 * An Rx side-effect step in loadInitial that gives the raw fetched list to onPrependList before
 * the list is wrapped.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class PrependItemsAction implements Action1 {
    private final PagedListPresenter presenter;

    private PrependItemsAction(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(PagedListPresenter presenter) {
        return new PrependItemsAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onPrependList((List) object);
    }
}
