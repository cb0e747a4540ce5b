package unnamed;

/**
 * Splits the stored comma-separated history string into entries for showSearchHistory.
 */
final class SearchQueryFunc implements Function {
    private static final SearchQueryFunc INSTANCE = new SearchQueryFunc();

    private SearchQueryFunc() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        String item = (String) o;
        return Observable.just(StringUtil.splitCommas(item));
    }
}
