/*
 * Shows a group's post list in a ListView with swipe-to-refresh, an optional spacer row and an
 * inline composer header. onCreate reads the arguments into fields and builds the composer module.
 * It then builds the PostListPresenter2, plus the prefetch helper and scroll tracker the presenter
 * creates, and registers all of them as lifecycle hooks. initStubView later wires these into the
 * adapter, scroll listener and refresh layout, then starts a background load. Between onStart and
 * onStop the fragment listens on the event bus under the list type, nav_event and any external
 * scope, and its handlers drive refreshes, scrolling, indicators and filter changes. onPause
 * records the first visible post so the cached list can resume there.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.chat.otto.group.GroupTabClickEvent;
import com.lordelio.android.chat.otto.post.ActionBarTitleUpdateEvent;
import com.lordelio.android.chat.otto.post.ActiveTabRequestListRefreshEvent;
import com.lordelio.android.chat.otto.post.ChangePostListFilterEvent;
import com.lordelio.android.chat.otto.post.CreatePostEvent;
import com.lordelio.android.chat.otto.post.EnteringPostEvent;
import com.lordelio.android.chat.otto.post.PostListMenuUpdateEvent;
import com.lordelio.android.chat.otto.post.PostListTabClickEvent;
import com.lordelio.android.chat.otto.post.RequestPostListLoadToPositionEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshBeginEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;
import com.lordelio.android.chat.otto.post.ShowPostListIndicatorEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListIndicatorEvent;
import com.lordelio.android.group.core.otto.response.UserGroupsStatusResponseEvent;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.lib.ui.group.otto.CreatePostClickEvent;
import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.BackgroundExecutor;
import unnamed.Clock;
import unnamed.ComposerModule;
import unnamed.ConcatAdapter;
import unnamed.DisplayUtils;
import unnamed.EventBus2;
import unnamed.FeedItem;
import unnamed.GroupUpdatedEvent;
import unnamed.LoadMoreScrollListener2;
import unnamed.LoadPostListTask;
import unnamed.NewPostIndicatorClickListener2;
import unnamed.PerformanceTracker;
import unnamed.PostItem;
import unnamed.PostListFragmentCallback;
import unnamed.PostListIndicatorUpdater;
import unnamed.PostListLoadTask;
import unnamed.PostListPresenter2;
import unnamed.PostListRefreshRunnable;
import unnamed.PostListScrollListener2;
import unnamed.PostListScrollRunnable;
import unnamed.PostListScrollTracker;
import unnamed.PostListSwipeRefreshListener;
import unnamed.PostPrefetchHelper;
import unnamed.ScrollDirectionTouchListener;
import unnamed.SpacingDecoration;
import unnamed.TypedPostListLoader;
import unnamed.ViewFinder;
import com.squareup.otto.Subscribe;

public class PostListFragment extends BaseViewStubFragment {
    /**
     * Static, so it is shared by every instance. The next fragment to resume clears it and calls
     * refreshPosts(false) instead of checking a pending post and refreshing the adapter.
     */
    public static boolean skipResumeRefresh = false;
    /**
     * Set by onEnteringPost and kept across recreation through onSaveInstanceState and
     * onActivityCreated. onResume consumes it and clears it after starting a PostListLoadTask for
     * that post.
     */
    protected String pendingCheckDeletePostId;
    private ScrollDirectionTouchListener touchListener = new PostListScrollListener2(this);
    private PostListPresenter2 postListController;
    private ListView listView;
    private PostListScrollTracker indicatorController;
    private String externalScope;
    private int rendererType = 0;
    private String groupId;
    private String listType;
    private ComposerView composerView;
    private ComposerModule composerModule;
    private boolean showMeta;
    private LoadMoreScrollListener2 scrollListener;
    private PostPrefetchHelper itemRenderer;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * When true, a SpacingDecoration occupies adapter position 0 and the swipe spinner sits 48dp
     * lower.
     */
    private boolean shouldAddPadding = false;
    /**
     * The page size passed to both the presenter and the loader; onCreate lowers it to 30 when
     * rendererType is 1.
     */
    private int loadLimit = 50;
    private int loadMoreBound = 20;
    /**
     * Null until setFeedSession is called. While it is null, refreshIfStale and
     * onUserGroupsStatusResponse do nothing.
     */
    private PostItem feedSession;

    /**
     * These static accessors return the given fragment's private fields. The presenter and
     * composer exist after onCreate, while the list view and refresh layout exist only after
     * initStubView.
     */
    public static PostListPresenter2 accessPresenter(PostListFragment fragment) {
        return fragment.postListController;
    }

    public static SwipeRefreshLayout accessSwipeRefreshLayout(PostListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static ListView accessListView(PostListFragment fragment) {
        return fragment.listView;
    }

    public static String accessScope(PostListFragment fragment) {
        return fragment.externalScope;
    }

    public static String getGroupId(PostListFragment fragment) {
        return fragment.groupId;
    }

    public static ComposerModule getComposerModule(PostListFragment fragment) {
        return fragment.composerModule;
    }

    /**
     * Passes renderer type 0, no external scope and no extra bundle, so should_add_padding ends up
     * false.
     */
    public static PostListFragment newInstance(String groupId, String listType, boolean showMeta) {
        return newInstance(groupId, listType, showMeta, 0, null, null);
    }

    /**
     * Stores listType under both type and list_type, and groupId under both list_key and group_id.
     * The loader type is fixed at 5.
     */
    static public PostListFragment newInstance(String groupId, String listType, boolean showMeta, int rendererType, String externalScope, Bundle extra) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putString("type", listType);
        args.putString("list_type", listType);
        args.putString("list_key", groupId);
        args.putString("group_id", groupId);
        args.putBoolean("show_meta", showMeta);
        args.putInt("renderer_type", rendererType);
        args.putString("external_scope", externalScope);
        args.putInt("post_list_loader_type", 5);
        // Padding is on only when extra is non-null and its flag is true or absent. For example, a
        // null extra gives false, and an extra without the key gives true.
        args.putBoolean("should_add_padding", extra != null && extra.getBoolean("should_add_padding", true));

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs a LoadPostListTask for this fragment on the shared background executor rather than on
     * the main thread.
     */
    private void prefetchData() {
        LoadPostListTask t = new LoadPostListTask(this);
        t.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /**
     * The composer module is built from the arguments, so getArguments() must be non-null by this
     * point. It is given the group id and a PostListFragmentCallback wrapping this fragment.
     */
    private void initPresenter(Bundle savedInstanceState) {
        composerModule = ComposerModule.create(getBaseActivity2(), this, getArguments());
        composerModule.getViewConfig().setResourceId(2131297280);
        composerModule.setGroupId(getArguments().getString("group_id"));
        composerModule.setListener(new PostListFragmentCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListFragment.onCreate: begin");
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
            listType = getArguments().getString("type");
            showMeta = getArguments().getBoolean("show_meta");
            rendererType = getArguments().getInt("renderer_type", 0);
            externalScope = getArguments().getString("external_scope");
            shouldAddPadding = getArguments().getBoolean("should_add_padding");
        } else {
            groupId = "";
            listType = "";
            showMeta = false;
        }

        // This runs before super.onCreate, so composerModule already exists when the base
        // fragment's onCreate runs.
        initPresenter(savedInstanceState);

        super.onCreate(savedInstanceState);

        // With renderer type 1, pages shrink from 50 to 30 while the load-more bound stays at 20.
        if (rendererType == 1) {
            loadLimit = 30;
            loadMoreBound = 20;
        }

        postListController = new PostListPresenter2(getBaseActivity2(), groupId, listType, showMeta, rendererType, loadLimit, getArguments(), new TypedPostListLoader(AppController.getInstance().getProfile(), loadLimit));
        addLifecycleHook(postListController);


        // The prefetch helper and scroll tracker come from the presenter, and initStubView hands
        // both to the scroll listener, so they must be created here first.
        itemRenderer = postListController.createSnapshot();
        addLifecycleHook(itemRenderer);

        indicatorController = postListController.createScrollListener();
        addLifecycleHook(indicatorController);
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListFragment.onCreate: end");
    }

    @Override
    public void initStubView(View v, Bundle savedInstanceState) {
        listView = ViewFinder.findListView(v, R.id.list_view);

        // swipe refresh layout
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.post_list_swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color);
        // set swipe margin to the bottom of action bar
        int topPadding;
        if (shouldAddPadding) {
            topPadding = 48;
        } else {
            topPadding = 0;
        }
        // Without padding the spinner moves from 56dp to 104dp. With padding both ends move 48dp
        // lower, giving 104dp to 152dp.
        swipeRefreshLayout.setProgressViewOffset(false, DisplayUtils.dpToPx(56 + topPadding), DisplayUtils.dpToPx(48 + (56 + topPadding)));

        swipeRefreshLayout.setOnRefreshListener(new PostListSwipeRefreshListener(this));

        ConcatAdapter adapter = new ConcatAdapter();
        // The spacer is added before the list adapter, so every post sits one position later in
        // the ListView. recordScrollPosition subtracts that one back.
        if (shouldAddPadding) {
            adapter.addAdapter(new SpacingDecoration(topPadding));
        }
        adapter.addAdapter(postListController.getAdapter());
        // Runs after all child adapters are added, so the offsets include the spacer when there is
        // one.
        adapter.updateOffsets();

        // The listener is given the load-more bound, the preloader, the indicator tracker and the
        // group id as its list key.
        scrollListener = new LoadMoreScrollListener2(loadMoreBound, postListController.getListType());
        scrollListener.setPreloader(itemRenderer);
        scrollListener.setScrollCallback(indicatorController);
        scrollListener.setListKey(groupId);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        setupClickListener(v);

        composerView = (ComposerView) v.findViewById(R.id.composer_header_container);

        composerModule.setComposerView(composerView);

        // Starts the first background load only after the adapter, scroll listener and composer
        // view are attached.
        prefetchData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_group_wall_post_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared performance trace, so marks made after this point are not kept in it.
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").cancel();
    }

    private void setupClickListener(View v) {
        if (v != null) {
            // The layout may lack a new_post_indicator view, in which case no click listener is
            // set.
            View newPostIndicator = ViewFinder.findView(v, R.id.new_post_indicator);
            if (newPostIndicator != null) {
                newPostIndicator.setOnClickListener(new NewPostIndicatorClickListener2(this));
            }
        }
    }

    @Override
    public void onStart() {
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListFragment.onStart: begin");
        super.onStart();

        // onStop unregisters the same three channels; the external scope is used only when it is
        // non-empty.
        EventBus2.register(postListController.getListType(), this);
        EventBus2.register("nav_event", this);
        if (!TextUtils.isEmpty(externalScope)) {
            EventBus2.register(externalScope, this);
        }
        // Without a view the fragment stays subscribed but skips attaching the touch listener.
        if (this.getView() == null) {
            PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListFragment.onStart: end");
            return;
        }
        if (listView != null) {
            listView.setOnTouchListener(touchListener);
        }
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListFragment.onStart: end");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(postListController.getListType(), this);
        EventBus2.unregister("nav_event", this);
        if (!TextUtils.isEmpty(externalScope)) {
            EventBus2.unregister(externalScope, this);
        }
    }

    @Override
    public void onResume() {
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListFragment.onResume: begin");
        super.onResume();
        // A staleness check runs first on every resume, before either branch below.
        refreshIfStale();
        if (skipResumeRefresh) {
            skipResumeRefresh = false;
            if (postListController != null) {
                postListController.refreshPosts(false);
            }
        } else {
            // Checks the post the user last opened, then clears the id so the check runs once per
            // opening.
            if (pendingCheckDeletePostId != null) {
                PostListLoadTask task = new PostListLoadTask(this);
                task.execute(pendingCheckDeletePostId);
                pendingCheckDeletePostId = null;
            }
            postListController.refreshAdapter();
        }
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListFragment.onResume: end");
    }

    @Override
    public void onPause() {
        super.onPause();
        recordScrollPosition();
    }

    private void recordScrollPosition() {
        if (listView != null) {
            // Subtracts one for the spacer row and clamps at 0. For example, position 3 with
            // padding maps to post 2, and the spacer itself (position 0) maps to post 0.
            int firstVisiblePosition = Math.max(0, listView.getFirstVisiblePosition() - (shouldAddPadding ? 1 : 0));
            // Saves only when the index falls inside postItems. The first visible post id is
            // stored as the loader's filter before the cache is saved.
            if (postListController.getPostCount() > 0 && firstVisiblePosition < postListController.postItems.size()) {
                FeedItem firstVisibleItem = postListController.postItems.get(firstVisiblePosition);
                postListController.getPostLoader().setFilter(firstVisibleItem.getPostId());
                postListController.saveCachedPosts();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("post_list_pending_check_delete", pendingCheckDeletePostId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the pending post id saved by onSaveInstanceState, so onResume can still check
        // it after recreation.
        if (savedInstanceState != null) {
            pendingCheckDeletePostId = savedInstanceState.getString("post_list_pending_check_delete");
        }
    }

    private void scrollToTop() {
        try {
            if (listView != null) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // Positions 1 to 3 are close enough for an animated scroll. Position 0 or anything
                // beyond 3 jumps straight to the top with setSelection.
                if (firstVisiblePosition >= 1 && firstVisiblePosition <= 3) {
                    listView.smoothScrollToPosition(0);
                } else {
                    listView.setSelection(0);
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onCreatePostClickedEvent(CreatePostClickEvent event) {
        // Forwards the click to the composer as a CreatePostEvent for the same group.
        if (composerModule != null) {
            composerModule.onCreatePostEvent(new CreatePostEvent(event.groupId));
        }
    }

    @Subscribe
    public void onPostListTabClickEvent(PostListTabClickEvent event) {
        int currentItem = event.tabIndex;
        int tabIndex = event.tabPosition;
        // Scrolls to the top only when the event's tabIndex equals its tabPosition.
        if (tabIndex == currentItem) {
            scrollToTop();
        }
    }

    @Subscribe
    public void onPostListRefreshBegin(RequestPostListRefreshBeginEvent event) {
        // Before the spinner starts, the list jumps to the top and the presenter's header adapter
        // is hidden.
        if (swipeRefreshLayout != null) {
            scrollToTop();
            postListController.headerView.setContent(true);
            postListController.headerAdapter.setVisible(false);
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Subscribe
    public void onPostListRefreshFinish(RequestPostListRefreshFinishEvent event) {
        if (listView == null || swipeRefreshLayout == null) {
            return;
        }
        // A successful full refresh clears the forced load and returns to the top. A failure or a
        // load-more result forces loading instead, passing zero positions to onScroll so the
        // listener runs without waiting for a user scroll.
        if (event.success && !event.loadingMore) {
            scrollListener.setForceLoad(false);
            listView.setSelection(0);
        } else {
            scrollListener.setForceLoad(true);
            scrollListener.onScroll(listView, 0, 0, 0);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onGroupPostListMenuUpdate(ActionBarTitleUpdateEvent event) {
        getActivity().setTitle(event.title);
    }

    @Subscribe
    public void onGroupPostListMenuUpdate(PostListMenuUpdateEvent event) {
        getActivity().invalidateOptionsMenu();
    }

    @Subscribe
    public void onEnteringPost(EnteringPostEvent event) {
        // Only remembers the id; the deletion check waits until this fragment resumes.
        pendingCheckDeletePostId = event.postId;
    }

    @Subscribe
    public void onGroupTabClick(GroupTabClickEvent event) {
        int currentItem = event.tabIndex;
        int tabIndex = event.subTabIndex;
        // Requests a refresh only when the event's tabIndex equals its subTabIndex.
        if (tabIndex == currentItem) {
            requestRefresh();
        }
    }

    @Subscribe
    public void onChangePostListFilter(ChangePostListFilterEvent event) {
        // Trigger a new request with the selected filter
        Bundle extras = getArguments();
        if (extras != null) {
            // The new list_type is written into the fragment's own arguments, so it persists for
            // later use of them. An unknown filter name leaves list_type unchanged, but the list
            // still refreshes with the bundle.
            switch (event.filterName) {
                case "last_24_hours":
                    extras.putString("list_type", "last_24_hours");
                    break;
                case "last_3d":
                    extras.putString("list_type", "last_3d");
                    break;
                case "last_7d":
                    extras.putString("list_type", "last_7d");
                    break;
                case "last_30d":
                    extras.putString("list_type", "last_30d");
                    break;
            }
            requestRefreshWithBundle(extras);
        } else {
            requestRefresh();
        }
    }

    @Subscribe
    public void onUpdatePostListIndicatorEvent(UpdatePostListIndicatorEvent event) {
        if (indicatorController != null) {
            indicatorController.onScrollPosition(event.currentPosition, event.totalCount);
        }
    }

    @Subscribe
    public void onShowPostListIndicatorEvent(ShowPostListIndicatorEvent event) {
        final int indicatorState = event.indicatorState;

        // Posts the indicator update to the main looper, so it runs on the UI thread whichever
        // thread delivered the event.
        new Handler(Looper.getMainLooper()).post(
                new PostListIndicatorUpdater(this, indicatorState));
    }

    @Subscribe
    public void onPostListScrollTo(RequestPostListLoadToPositionEvent event) {
        final int pos = event.position;
        // Ignores negative positions and the time before initStubView. The scroll itself is posted
        // to the main looper.
        if (pos < 0 || listView == null) return;
        // Get target position and get current first visible item position
        final int currentPos = listView.getFirstVisiblePosition();
        final int delta = Math.abs(currentPos - pos);
        try {
            new Handler(Looper.getMainLooper()).post(new PostListScrollRunnable(this, pos));
        } catch (Exception ignored) {
        }
    }

    @Subscribe
    public void onActiveTabRequestListRefreshEvent(ActiveTabRequestListRefreshEvent event) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // Shows the spinner at once, then asks for a refresh on the list-type channel this
        // fragment's presenter uses, and logs the user action.
        EventBus2.post(postListController.getListType(), new RequestPostListRefreshEvent(groupId));
        getBaseActivity2().getMetricsController().logUserAction("group:refresh");
    }

    @Subscribe
    public void onRequestGroupConfigReloadEvent(GroupUpdatedEvent event) {
        if (composerModule != null) {
            // Reloads the composer's group config for the current group id when the group is
            // updated.
            composerModule.loadPost(groupId, false);
        }
    }

    private void requestRefresh() {
        EventBus2.post(postListController.getListType(), new RequestPostListRefreshEvent(groupId));
    }

    /**
     * Same channel as requestRefresh, but the event also carries the updated arguments, such as a
     * new list_type.
     */
    private void requestRefreshWithBundle(Bundle extras) {
        EventBus2.post(postListController.getListType(), new RequestPostListRefreshEvent(groupId, extras));
    }

    @Subscribe
    public void onUserGroupsStatusResponse(UserGroupsStatusResponseEvent event) {
        // Acts only with a feed session and a successful response. The session's last-update time
        // is touched only for a logged-in user, and the refresh is posted to the main thread.
        if (feedSession != null && event.response.success) {
            if (AppController.getInstance().getAppData().isLoggedIn()) {
                feedSession.touchLastUpdate();
            }
            new Handler(Looper.getMainLooper()).post(new PostListRefreshRunnable(this));
        }
    }

    public void refreshIfStale() {
        boolean isLoggedIn = AppController.getInstance().getAppData().isLoggedIn();
        if (feedSession != null) {
            long elapsed = Clock.elapsedSince(feedSession.getLastTouchTime());
            // Fetches groups only for a logged-in user whose session was last touched more than
            // 90000 ago as measured by Clock.elapsedSince. fetchGroups is given externalScope, one
            // of the channels this fragment listens on.
            if (elapsed > 90000 && isLoggedIn) {
                ArrayList<String> groupIds = new ArrayList<>();
                groupIds.add(groupId);
                AppController.getInstance().getProfile().fetchGroups(groupIds, externalScope);
            }
        }
    }

    /**
     * Returns the session it just stored, which can be null.
     */
    public PostItem setFeedSession(PostItem feedSession) {
        return this.feedSession = feedSession;
    }
}
