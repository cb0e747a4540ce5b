/*
 * An Rx map step that turns raw items into wrapper models through PagedListPresenter.wrapItems;
 * loadInitial uses it before onRefreshed.
 */
package unnamed;

import java.util.List;
import rx.functions.Func1;

final class MapToWrapperModelsFunc implements Func1 {
    private final PagedListPresenter presenter;

    private MapToWrapperModelsFunc(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 of(PagedListPresenter presenter) {
        return new MapToWrapperModelsFunc(presenter);
    }

    @Override
    public Object call(Object object) {
        return presenter.wrapItems((List) object);
    }
}
