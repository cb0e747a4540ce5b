/*
 * Builds a group list screen that shows a popular header, an optional carousel, a grid of featured
 * groups and a latest header, and reshuffles the grid on a timer while the screen is visible.
 * createGroupList creates a FeaturedGroupLoader, wraps it in a ShuffledListAdapter and then a
 * GridAdapter, and returns the loader to the base class as the list's data. registerAdapters
 * places the headers and the grid in the concat adapter. onResume refreshes, reshuffles and starts
 * a Timer whose AutoRefreshTask calls refreshIfDue. When a reshuffle is due, refreshIfDue posts a
 * FeaturedRefreshRunnable to the main thread. onPause cancels the Timer.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;

import java.util.Timer;

public class AutoRefreshGroupsFragment extends GroupListModule {
    /**
     * Period of the auto-refresh Timer in milliseconds, and also the minimum gap refreshIfDue
     * requires since lastRefreshTime before it posts a reshuffle.
     */
    private static final long AUTO_REFRESH_DELAY = 8000L;
    private FeaturedGroupLoader groupsAdapter;
    private FeaturedCarouselAdapter carouselAdapter;
    private HeaderItem popularHeader;
    private HeaderItem latestHeader;
    GridAdapter gridAdapter;
    ShuffledListAdapter rotationAdapter;
    private Timer refreshTimer;
    /**
     * Set from Clock.now() by FeaturedRefreshRunnable on each timer-driven reshuffle. It starts at
     * 0 and is package-private so that runnable can write it.
     */
    long lastRefreshTime = 0;

    public AutoRefreshGroupsFragment(Context ctx, Bundle savedInstanceState) {
        super(ctx, savedInstanceState);
    }

    @Override
    protected void onInit(Context ctx, Bundle savedInstanceState) {
        this.popularHeader = new HeaderItem(ctx.getString(2131296706), true, true);
        latestHeader = new HeaderItem(ctx.getString(2131296777), true, true);
    }

    @Override
    protected void setupSources(GroupApiTaskController source, CoreDataController repository, AocSettings settings, SessionManager session) {
        super.setupSources(source, repository, settings, session);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    public void onActivityReady(BaseActivity act, Bundle savedInstanceState) {
        super.onActivityReady(act, savedInstanceState);
    }

    @Override
    protected PostListRequest createEmptyState(Context ctx) {
        PostListRequest stub = new EmptyStateDialog(getGroupListId());
        stub.setContent(false);
        stub.setTitle(ctx.getString(2131296935));
        stub.setActionButton(ctx.getString(2131296933), new GroupListEmptyActionEvent());
        return stub;
    }

    @Override
    protected ListItemAdapter createGroupAdapter(GroupList group, GroupItemAdapter viewBinder) {
        return super.createGroupAdapter(group, viewBinder);
    }

    @Override
    protected GroupList createGroupList(GroupApiTaskController source, CoreDataController repository, String groupListId) {
        FeaturedGroupQuery provider = new FeaturedGroupQuery();
        FeedQuery featuredQuery = new FeedQuery("time", "desc", "all");
        // The same loader is returned to the base class and wrapped by the rotation adapter, so
        // refreshing it feeds both the main list and the grid.
        groupsAdapter = new FeaturedGroupLoader(source, repository, featuredQuery.cacheKey(), provider, groupListId);
        rotationAdapter = new ShuffledListAdapter(groupsAdapter, new FeaturedGroupsSource(this, groupListId), 4, "featured-group");

        // registerAdapters only adds the grid when it is non-null, so it has to be built here
        // before adapters are registered.
        gridAdapter = new GridAdapter(rotationAdapter, 4);
        gridAdapter.setPadding(3, 3);
        gridAdapter.getCount();
        return groupsAdapter;
    }

    @Override
    protected GroupItemAdapter createItemAdapter(String groupListId) {
        return new HiddenActionsAdapter(groupListId);
    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController source, CoreDataController repository, String groupListId) {
        return new GroupEventHandler(source, repository, groupListId);
    }

    @Override
    public void resetPosts() {
        // Guards the case where createGroupList has not run yet; resetPosts then does nothing.
        if (groupsAdapter != null) {
            groupsAdapter.notifyChanged();
        }
    }

    @Override
    public void notifyRefreshStart() {
        if (carouselAdapter != null) {
            carouselAdapter.refresh(true);
        }
    }


    @Override
    public BaseAdapter getAdapter() {
        return this.concatAdapter;
    }

    @Override
    public void onResume() {
        // Refreshes and reshuffles at once, so the grid changes on resume without waiting 8,000 ms
        // for the first timer tick.
        super.onResume();

        if (groupsAdapter != null) {
            groupsAdapter.refresh();
        }
        if (rotationAdapter != null) {
            rotationAdapter.reshuffle();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        startAutoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops the background Timer from posting reshuffles while the screen is
        // paused.
        stopAutoRefresh();
    }

    final void refreshIfDue() {
        // Adds 100 ms of slack so a tick that lands a little early still counts. For example, if
        // Clock.elapsedSince returns 7,950, the sum is 8,050, which is at least 8,000, so a
        // reshuffle is posted.
        long timeSinceLast = Clock.elapsedSince(lastRefreshTime) + 100;
        if (timeSinceLast >= AUTO_REFRESH_DELAY) {
            // The Timer runs on its own thread, and Android adapters must be changed on the main
            // thread, so the work is posted to the main looper.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new FeaturedRefreshRunnable(this));
        }
    }

    private void startAutoRefresh() {
        // The null check stops a second Timer being started if onResume runs again without an
        // onPause in between.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // The first check runs after 8,000 ms, then every 8,000 ms.
            refreshTimer.scheduleAtFixedRate(new AutoRefreshTask(this), AUTO_REFRESH_DELAY, AUTO_REFRESH_DELAY);
        }
    }

    private void stopAutoRefresh() {
        if (refreshTimer != null) {
            // A cancelled java.util.Timer cannot schedule again, so the field is cleared and
            // startAutoRefresh builds a new Timer on the next resume.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void registerAdapters(ConcatAdapter adapter) {
        // The order of the addAdapter calls is the display order: popular header, then the
        // carousel if present, then the grid, then the latest header.
        adapter.addAdapter(popularHeader);
        if (carouselAdapter != null) {
            adapter.addAdapter(carouselAdapter);
        }
        if (gridAdapter != null) {
            adapter.addAdapter(gridAdapter);
        }
        adapter.addAdapter(latestHeader);
    }

    @Override
    protected void onLoadResult(boolean insertedAny, boolean fromNetwork) {
        super.onLoadResult(insertedAny, fromNetwork);
        // The carousel is reshuffled only after a network load, not after a cache load.
        if (fromNetwork && carouselAdapter != null) {
            carouselAdapter.refresh(true);
        }
        onStatusUpdated();
    }

    @Override
    protected void onLoadStateChanged(boolean loading) {
        super.onLoadStateChanged(loading);
        onStatusUpdated();
    }

    @Override
    protected void onStatusUpdated() {
        // The grid is notified first and then the rotation adapter is reshuffled; both checks skip
        // work until createGroupList has run.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (rotationAdapter != null) {
            rotationAdapter.reshuffle();
        }
    }

    @Override
    protected GroupList.Listener createCallback() {
        return new DataListener();
    }

    /**
     * Routes loader callbacks into the fragment. onLoadResult calls onStatusUpdated and then the
     * fragment's onLoadResult, which calls onStatusUpdated again, so one load result reshuffles
     * twice.
     */
    public class DataListener implements GroupList.Listener {
        protected DataListener() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLoadResult(boolean insertedAny, boolean refreshed) {
            onStatusUpdated();
            AutoRefreshGroupsFragment.this.onLoadResult(insertedAny, refreshed);
        }

        @Override
        public void onLoadStateChanged(boolean loading) {
            onStatusUpdated();
        }
    }
}
