/*
 * Callbacks a content screen receives for its empty, error, loading and refresh states.
 */
package unnamed;

public interface ContentStateListener {
    void showEmpty();
    void showError(int resId);
    void hideLoading();
    void onRefreshStart();
    void onRefreshEnd();
}
