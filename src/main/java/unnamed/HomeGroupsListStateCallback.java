package unnamed;

import android.util.Log;

import com.lordelio.android.blitz2.BlitzView;

/**
 * Drives the swipe-refresh indicator from the list states BlitzView passes on. Idle, content-loaded
 * and empty states leave the indicator as it is.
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
    public void showLoading() {
        refreshView.setRefreshing(true);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onContentLoaded() {

    }

    @Override
    public void hideLoading() {
        refreshView.setRefreshing(false);
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Stops the indicator once either list has items. With both empty, it waits for
     * hideLoading.
     */
    @Override
    public void showContent() {
        if (myGroups.size() > 0 || recommendedGroups.size() > 0) {
            refreshView.setRefreshing(false);
        }
    }

    @Override
    public void startRefresh() {
        refreshView.setRefreshing(true);
        Log.d("HomeGroupPresenterListStateCallback", "onRefreshing: @@ = true");
    }
}
