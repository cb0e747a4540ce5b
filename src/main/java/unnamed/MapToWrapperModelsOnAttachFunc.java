/*
 * An Rx map step that turns raw items into wrapper models through PagedListPresenter.wrapItems;
 * setRequest uses it before onListReset.
 */
package unnamed;

import java.util.List;
import rx.functions.Func1;

final class MapToWrapperModelsOnAttachFunc implements Func1 {
    private final PagedListPresenter presenter;

    private MapToWrapperModelsOnAttachFunc(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 of(PagedListPresenter presenter) {
        return new MapToWrapperModelsOnAttachFunc(presenter);
    }

    @Override
    public Object call(Object object) {
        return presenter.wrapItems((List) object);
    }
}
