package unnamed;

/**
 * Shows a list's state (loading, empty, content, refreshing) as BlitzView moves between states.
 */
public interface ErrorHandler {
    void showLoading();

    void hideLoading();

    void showEmpty();

    void onIdle();

    void showContent();

    void onContentLoaded();

    void startRefresh();
}
