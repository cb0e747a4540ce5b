package unnamed;

/**
 * Forwards each value to onSearchTextChanged. A value that is not a SearchTextEvent throws
 * ClassCastException.
 */
final class SearchTextCallback implements gzy {
    private final SearchPresenter presenter;

    private SearchTextCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static gzy create(SearchPresenter presenter) {
        return new SearchTextCallback(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onSearchTextChanged((SearchTextEvent) o);
    }
}
