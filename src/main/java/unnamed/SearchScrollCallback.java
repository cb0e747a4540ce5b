package unnamed;

final class SearchScrollCallback implements gzy {
    private final SearchPresenter presenter;

    private SearchScrollCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static gzy create(SearchPresenter presenter) {
        return new SearchScrollCallback(presenter);
    }

    @Override
    public void call(Object o) {
        // Forwards each value to onScrollChanged. The value must be a ScrollEvent.
        presenter.onScrollChanged((ScrollEvent) o);
    }
}
