package unnamed;

/**
 * Told when a list's scroll nears its end, to load the next page.
 */
public interface LoadMoreCallback {
    void loadMore();
}
