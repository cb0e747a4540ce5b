/*
 * An Rx callback that hands each emitted list to PagedListPresenter.onListReset; setRequest
 * subscribes it at the end of its reload stream.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class ListResetAction implements Action1 {
    private final PagedListPresenter presenter;

    private ListResetAction(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(PagedListPresenter presenter) {
        return new ListResetAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onListReset((List) object);
    }
}
