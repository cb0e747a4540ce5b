/*
 * An Rx map step that turns raw items into wrapper models through PagedListPresenter.wrapItems;
 * refresh uses it before onMoreLoaded.
 */
package unnamed;

import java.util.List;
import rx.functions.Func1;

final class MapToWrapperModelsOnRefreshFunc implements Func1 {
    private final PagedListPresenter presenter;

    private MapToWrapperModelsOnRefreshFunc(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 of(PagedListPresenter presenter) {
        return new MapToWrapperModelsOnRefreshFunc(presenter);
    }

    @Override
    public Object call(Object object) {
        return presenter.wrapItems((List) object);
    }
}
