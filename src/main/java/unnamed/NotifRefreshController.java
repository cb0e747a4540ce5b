package unnamed;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

public class NotifRefreshController extends BaseDataHelper {
    Handler handler;

    NotifState state;

    SyncQueue repository;
    NotifListController listController;
    AppNavigator navHelper;

    View rootView;
    SwipeRefreshLayout swipeLayout;
    SwipeRefreshLayout emptySwipeLayout;
    WelcomeButtonsBinder emptyView;

    private long lastRefreshTime = 0;

    public NotifRefreshController(
            NotifState state,
            SyncQueue repository,
            NotifListController listController,
            AppNavigator navHelper) {

        this.state = state;
        this.repository = repository;
        this.listController = listController;
        this.navHelper = navHelper;

        handler = new Handler();
    }

    public void bindView(View view) {
        rootView = view;

        NotifRefreshListener refreshListener = new NotifRefreshListener(this);

        // Loaded state
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setColorSchemeResources(R.color.bz_orange);

        // Empty state
        emptySwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.emptySwipeLayout);
        emptySwipeLayout.setOnRefreshListener(refreshListener);
        emptySwipeLayout.setColorSchemeResources(R.color.bz_orange);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnScrollListener(new NotifScrollListener(this));

        emptyView = new WelcomeButtonsBinder(view, navHelper);
    }

    final void refreshIfStale() {
        // Monitor last refresh time
        if (getAccountStore().isLoggedIn() && !TextUtils.isEmpty(getAccountStore().getAccessToken())) {
            // Refresh if staled
            if (Clock.elapsedSince(lastRefreshTime) > 3000) {
                lastRefreshTime = Clock.now();

                listController.hideLoadingState();
            }
        }
    }

    public void resetRefreshTime() {
        lastRefreshTime = 0;
    }

    public void setRefreshing(boolean refreshing) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(refreshing);
        }
        if (emptySwipeLayout != null) {
            emptySwipeLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Showing different labels depending on network connectivity state
     */
    public void updateEmptyView() {
        if (rootView != null) {
            if (getNetworkHelper().isNetworkAvailable()) {
                ViewFinder.findView(rootView, R.id.tvEmptyMessage).setVisibility(View.VISIBLE);
            } else {
                ViewFinder.findView(rootView, R.id.tvEmptyMessage).setVisibility(View.GONE);
            }

            // Do a one-time-only refresh after fetching count
            if (state.needsRefresh) {
                state.needsRefresh = false;

                // Refresh after a short delay
                handler.postDelayed(new DelayedRefreshRunnable(this), 1000);
            }

            // reset refresh time for usual refresh
            state.lastTime = 0L;
        }
    }
}
