package unnamed;

import java.util.List;

/**
 * Mapping step of setRequest's chain. It wraps the raw list through wrapItems, like the other
 * mappers.
 */
final class MapToWrapperModelsOnAttachFunc implements hab {
    private final PagedListPresenter presenter;

    private MapToWrapperModelsOnAttachFunc(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static hab of(PagedListPresenter presenter) {
        return new MapToWrapperModelsOnAttachFunc(presenter);
    }

    @Override
    public Object call(Object object) {
        return presenter.wrapItems((List) object);
    }
}
