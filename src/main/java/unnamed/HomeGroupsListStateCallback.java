package unnamed;

import android.util.Log;

import com.lordelio.android.blitz2.BlitzView;

/**
 * Drives the swipe-refresh indicator from list events. Load-more and failure events leave the
 * indicator as it is.
 */
public class HomeGroupsListStateCallback implements ErrorHandler {

    private BlitzView refreshView;
    private PlaceholderAdapter loadingState;
    private GroupPagerList myGroups;
    private GroupPagerList recommendedGroups;
    private WrappedListAdapter<PostItem> myGroupsStore;

    public HomeGroupsListStateCallback(BlitzView refreshView, GroupPagerList myGroups, WrappedListAdapter<PostItem> myGroupsStore, PlaceholderAdapter loadingState, GroupPagerList recommendedGroups,
                                       WrappedListAdapter<PostItem> recommendedStore, PlaceholderAdapter loadingBefore, PlaceholderAdapter loadingMiddle) {
        this.refreshView = refreshView;
        this.myGroups = myGroups;
        this.recommendedGroups = recommendedGroups;
        this.myGroupsStore = myGroupsStore;
        this.loadingState = loadingState;
    }

    @Override
    public void onLoadStarted() {
        refreshView.setRefreshing(true);
    }

    @Override
    public void onLoadMoreStarted() {
    }

    @Override
    public void onLoadMoreFinished() {

    }

    @Override
    public void onLoadFinished() {
        refreshView.setRefreshing(false);
    }

    @Override
    public void onLoadFailed() {

    }

    /**
     * Stops the indicator once either list has items. With both empty, it waits for
     * onLoadFinished.
     */
    @Override
    public void onListChanged() {
        if (myGroups.size() > 0 || recommendedGroups.size() > 0) {
            refreshView.setRefreshing(false);
        }
    }

    @Override
    public void onRefreshing() {
        refreshView.setRefreshing(true);
        Log.d("HomeGroupPresenterListStateCallback", "onRefreshing: @@ = true");
    }
}
