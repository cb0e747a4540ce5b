/*
 * An Rx callback that passes each emitted list to PagedListPresenter.onMoreLoaded, which appends
 * it; refresh subscribes it.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class PageAppendAction implements Action1 {
    private final PagedListPresenter presenter;

    private PageAppendAction(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(PagedListPresenter presenter) {
        return new PageAppendAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onMoreLoaded((List) object);
    }
}
