/*
 * Maps ErrorHandler states onto a swipe-refresh indicator, a placeholder adapter and a loading
 * adapter. Indicator changes are posted to the refresh layout as runnables and so run later on its
 * thread, except in hideLoading, which clears the indicator at once.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshStateController implements ErrorHandler {

    SwipeRefreshLayout refreshLayout;
    private PlaceholderAdapter placeholderAdapter;
    private LoadingAdapter loadingAdapter;

    public RefreshStateController(final SwipeRefreshLayout refreshLayout,
                                  final PlaceholderAdapter placeholderAdapter,
                                  final LoadingAdapter loadingAdapter) {
        this.refreshLayout = refreshLayout;
        this.placeholderAdapter = placeholderAdapter;
        this.loadingAdapter = loadingAdapter;
    }

    @Override
    public void showLoading() {
        refreshLayout.post(new StartRefreshRunnable(this));

        placeholderAdapter.setLoadingState(true, true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
        // The placeholder stays visible, switched to its empty state.
        placeholderAdapter.setLoadingState(true, false);
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void showEmpty() {
        refreshLayout.post(new StopRefreshRunnable(this));
        // In the empty state the placeholder is hidden and the loading adapter shown; showContent
        // hides both.
        placeholderAdapter.setLoadingState(false, false);
        loadingAdapter.setVisible(true);
    }

    @Override
    public void onContentLoaded() {

    }

    @Override
    public void showContent() {
        refreshLayout.post(new HideRefreshRunnable(this));
        placeholderAdapter.setLoadingState(false, false);
        loadingAdapter.setVisible(false);
    }

    @Override
    public void startRefresh() {
        refreshLayout.post(new ShowRefreshRunnable(this));

    }
}
