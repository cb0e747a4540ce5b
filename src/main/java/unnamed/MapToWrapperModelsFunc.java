package unnamed;

import java.util.List;

/**
 * Mapping step of loadInitial's chain. It wraps the raw list through wrapItems.
 */
final class MapToWrapperModelsFunc implements hab {
    private final PagedListPresenter presenter;

    private MapToWrapperModelsFunc(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static hab of(PagedListPresenter presenter) {
        return new MapToWrapperModelsFunc(presenter);
    }

    @Override
    public Object call(Object object) {
        return presenter.wrapItems((List) object);
    }
}
