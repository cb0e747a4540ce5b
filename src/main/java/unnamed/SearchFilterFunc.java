package unnamed;

final class SearchFilterFunc implements hab {
    private final SearchPresenter presenter;

    private SearchFilterFunc(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static hab create(SearchPresenter presenter) {
        return new SearchFilterFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        // The result depends only on whether local results exist, never on the event.
        return presenter.hasLocalResults((ScrollEvent) o);
    }
}
