/*
 * Shows a member list from a GroupMemberList through a concatenated adapter. The loader calls back
 * into DataObserver, which drives the refresh spinner and the footers. ScrollListener asks the
 * loader for the next page near the end of the list, and onRefresh asks it for the first page. Bus
 * registrations under the loader's cache key, the tag name and the header key are made in onStart
 * and undone one for one in onStop, so the two must stay paired.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.user.UpdateUserListEvent;
import com.squareup.otto.Subscribe;

/**
 * Fragment showing a member list with pull-to-refresh and scroll-triggered paging. Handlers, the
 * worker thread, bus registrations and the data listener are set up in onStart and released in
 * onStop.
 */
public class UserListFragment2 extends ToastPresenter implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;

    private boolean hasToolbar;

    private GroupMemberList loader;

    private String tagName = "group-userlist";

    ListView listView;

    /**
     * True only when the fragment is created fresh, so the delayed first refresh runs once per
     * fresh creation.
     */
    private boolean firstLoad = false;

    /**
     * Mutable wrapper posted on the bus from onStart; selectLoader reuses one instance per
     * fragment.
     */
    public static class LoaderHolder {
        public GroupMemberList loader;
    }

    private UserListViewAdapter userAdapter;

    private ConcatAdapter listAdapter;

    private UserEventReceiver eventReceiver;

    private FooterLoadingAdapter emptyView;

    private CardListAdapter loadingFooter;

    private LoaderHolder loaderHolder;

    UserListParams params;
    private DataObserver dataObserver;
    private ScrollListener scrollListener;
    private Handler mainHandler;
    private Handler workerHandler;
    private HandlerThread loaderThread;

    /**
     * Base time for the scroll throttle: paging stays blocked until 500 ms after this value.
     */
    private long lastLoadTime = 0;

    private ScrollDirectionTouchListener touchListener = new ScrollTouchListener(this);

    private RefreshChildController scrollHelper;

    public UserListFragment2(final BaseActivity activity, UserListParams request, GroupMemberList loader, String tagName, ListItemRenderer<ProfileModel> cardViewProvider) {
        super();

        this.params = request;
        this.tagName = tagName;
        this.loader = loader;
        this.userAdapter = new UserListViewAdapter(loader, cardViewProvider);
        eventReceiver = new UserEventReceiver();
        emptyView = new FooterLoadingAdapter();
        // The empty footer starts visible, and the loading footer starts without content under the
        // loading title until a load reports back.
        emptyView.setVisible(true);
        loadingFooter = new CardListAdapter();
        loadingFooter.setContent(false);
        loadingFooter.setTitle(activity.getString(R.string.header_loading));
    }

    public UserListFragment2 setHasToolbar(boolean hasToolbar) {
        this.hasToolbar = hasToolbar;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapter order is an optional spacer of 104 (the same figure as the toolbar header height
        // below), then user rows, the loading footer and the empty footer; updateOffsets runs
        // after the last add so positions cover every part.
        listAdapter = new ConcatAdapter();
        if (hasToolbar) {
            listAdapter.addAdapter(new SpacingDecoration(104));
        }
        listAdapter.addAdapter(userAdapter);
        listAdapter.addAdapter(loadingFooter);
        listAdapter.addAdapter(emptyView);
        listAdapter.updateOffsets();
        firstLoad = savedInstanceState == null;
        // The controller built from filterText is registered as a listener and later decides
        // whether pull-to-refresh is allowed.
        scrollHelper = new RefreshChildController(params.filterText);
        addListener(scrollHelper);
        scrollListener = new ScrollListener();
    }

    public int getLayoutId() {
        return R.layout.user_list_fragment2;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = ViewFinder.findListView(view, R.id.user_list_view);
        listView.setAdapter(listAdapter);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.lordelio);
        // With a toolbar the header is 56 + 48 = 104 dp, so the spinner moves from 104 dp to 152
        // dp; without one it moves from 0 to 48 dp.
        int headerHeight = (hasToolbar ? 56 : 0) + (hasToolbar ? 48 : 0);
        refreshLayout.setProgressViewOffset(false, DisplayUtils.dpToPx(headerHeight), DisplayUtils.dpToPx(headerHeight + 48));
        // Pull-to-refresh is allowed only when the controller reports no key.
        refreshLayout.setEnabled(!scrollHelper.hasKey());

        if (listView != null) {
            listView.setOnScrollListener(scrollListener);
            listView.setOnTouchListener(touchListener);
            ViewUtils.setScrollable(listView, true);
        }
    }

    public void startRefresh(View view) {
        scrollHelper.setRefreshLayout(refreshLayout, this);
        loader.loadAsync(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (refreshLayout != null) {
            scrollHelper.setRefreshLayout(refreshLayout, this);
        }

        // Handlers and the worker thread are created only while mainHandler is null; onStop clears
        // it, so every start after a stop gets a new thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            loaderThread = new HandlerThread("group-category-loader-thread", Process.THREAD_PRIORITY_BACKGROUND);
            loaderThread.start();
            workerHandler = new Handler(loaderThread.getLooper());
        }

        //enable throttle
        lastLoadTime = Clock.now() + 50L;

        dataObserver = new DataObserver();

        // The loader receives the handlers and this fragment's observer here; onStop sets both
        // back to null.
        loader.setHandlers(mainHandler, workerHandler);
        loader.setListener(dataObserver);

        EventBus2.register(loader.getCacheKey(), loader);
        EventBus2.register(tagName, eventReceiver);

        if (!TextUtils.isEmpty(params.header)) {
            EventBus2.register(params.header, this);
        }

        if (firstLoad) {
            // The flag is cleared first so later passes through onStart do not refresh again. The
            // refresh is delayed by 1500 ms.
            firstLoad = false;

            loader.refreshDelayed(1500);
        }
        EventBus2.post(selectLoader(loader));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(loader.getCacheKey(), loader);
        EventBus2.unregister(tagName, eventReceiver);

        if (!TextUtils.isEmpty(params.header)) {
            EventBus2.unregister(params.header, this);
        }

        // stop listener
        mainHandler = null;
        // onStop assumes onStart ran before it, because loaderThread is used without a null check.
        loaderThread.quit();
        loaderThread = null;
        workerHandler = null;
        loader.setListener((GroupMemberList.Callback) null);
        loader.setHandlers((Handler) null, (Handler) null);
    }

    public void attachActivity(BaseActivity activity, Bundle savedInstanceState) {
        if (eventReceiver != null) {
            // The receiver navigates through the given activity; until this call its events are
            // dropped.
            eventReceiver.setListener(new AppNavigator(activity));
        }
    }


    @Subscribe
    public void onUpdateUserList(UpdateUserListEvent event) {
        // A list update event only redraws from the loader's current data and starts no load.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        if(loader != null) loader.beginLoad();
    }

    private void setRefreshing(boolean refreshing) {
        if (scrollHelper == null) return;
        scrollHelper.setRefreshing(refreshing);
    }

    public LoaderHolder selectLoader(GroupMemberList loader) {
        if (loaderHolder == null) loaderHolder = new LoaderHolder();
        loaderHolder.loader = loader;
        return loaderHolder;
    }

    class DataObserver implements GroupMemberList.Callback {
        @Override
        public void onLoadStart() {
            if (refreshLayout != null) {
                // The spinner change is posted to the layout's queue, so it runs on the UI thread
                // after the current work.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(true);
                    }
                });
            }
        }

        @Override
        public void onLoadFinished(boolean emptyState, boolean completed) {
            scrollListener.resetThrottle();
            // The empty footer shows only for an empty result from loaders other than
            // UserListLoader: an empty result from TypedUserListLoader shows it, while one from
            // UserListLoader hides it.
            emptyView.setVisible(emptyState && !(loader instanceof UserListLoader));
            listAdapter.notifyDataSetChanged();

            if (refreshLayout != null) {
                // The spinner stops only on a completed load, and the loading footer gets content
                // only when the completed list has no rows; both steps are skipped before the view
                // exists.
                if (completed) setRefreshing(false);
                loadingFooter.setContent(completed && loader.size() == 0);
            }
        }

        @Override
        public void onLoadStateChanged(boolean visible) {
            // Unlike onLoadFinished, the footer content here depends only on the row count, and
            // the spinner is left alone.
            scrollListener.resetThrottle();
            emptyView.setVisible(visible);
            listAdapter.notifyDataSetChanged();
            loadingFooter.setContent(loader.size() == 0);
        }
    }

    public class ScrollListener implements AbsListView.OnScrollListener {

        protected ScrollListener() {
        }

        public void resetThrottle() {
            // Sets the throttle base 50 ms ahead, so the next page load waits 550 ms. Example: a
            // reset at 1000 gives 1050; a scroll at 1500 is skipped (450 < 500), and one at 1550
            // loads.
            lastLoadTime = Clock.now() + 50L;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The controller sees every scroll event, including the ones the throttle below drops.
            if (scrollHelper != null) {
                scrollHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            long now = Clock.now();
            if (now - lastLoadTime < 500L) {
                return;
            }
            // load the next page when within 10 items of the end
            if (firstVisibleItem + visibleItemCount + 10 < totalItemCount) {
                // Example: with 50 rows, 35 first and 5 visible gives 35 + 5 + 10 = 50, not below
                // 50, so a page loads; with the first row at 34 the method returns here.
                return;
            }
            // The load time is stamped before endLoad, so scroll events in the next 500 ms skip
            // it.
            lastLoadTime = now;
            loader.endLoad();
        }
    }
}
