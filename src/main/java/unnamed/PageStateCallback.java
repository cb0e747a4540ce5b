package unnamed;

/**
 * Callbacks for the loading state of a paged data list.
 */
public interface PageStateCallback {

    /**
     * Dispatched when load starts.
     */
    void onLoadStarted();

    /**
     * Dispatched every time a new page is appended,
     *
     * @param pageNo Page number
     */
    void onPageLoaded(int pageNo);

    /**
     * Dispatched when a page fails to load
     *
     * @param pageNo Page number
     */
    void onPageFailed(int pageNo);

    /**
     * Dispatched when all pages have been loaded
     */
    void onLoadFinished();

}
