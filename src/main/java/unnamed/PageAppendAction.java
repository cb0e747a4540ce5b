package unnamed;

import java.util.List;

/**
 * Last step of refresh's chain. onMoreLoaded appends the list rather than replacing it.
 */
final class PageAppendAction implements gzy {
    private final PagedListPresenter presenter;

    private PageAppendAction(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public static gzy of(PagedListPresenter presenter) {
        return new PageAppendAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onMoreLoaded((List) object);
    }
}
