/*
 * Hosts a post list whose views are built in initStubView. onCreate reads the bundle arguments,
 * builds a PostListController, and takes helper objects from it, and each of them is registered as
 * a lifecycle hook. initStubView then wires the ListView to a ConcatAdapter that holds an optional
 * spacing row, the adapters of any modules and the post adapter. Refresh, reload, scroll and
 * indicator requests arrive as Otto @Subscribe events on EventBus2 scopes, which are registered in
 * onStart and dropped in onStop. onResume acts on the reload flags or re-checks the last entered
 * post, and onPause remembers the first visible post and caches the list.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.chat.otto.home.ShowHomeTabEvent;
import com.lordelio.android.chat.otto.post.EnteringPostEvent;
import com.lordelio.android.chat.otto.post.PostListRefreshButtonClickEvent;
import com.lordelio.android.chat.otto.post.PostListTabClickEvent;
import com.lordelio.android.chat.otto.post.RequestPostListLoadToPositionEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshBeginEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;
import com.lordelio.android.chat.otto.post.RequestPostListReloadEvent;
import com.lordelio.android.chat.otto.post.ShowPostListIndicatorEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListIndicatorEvent;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;

import java.util.ArrayList;

import unnamed.BaseListFragment;
import unnamed.ComposerModule;
import unnamed.CreatePostClickListener;
import unnamed.EventBus2;
import unnamed.FeaturedScrollListener;
import unnamed.GeneralPostListLoader;
import unnamed.GroupApiTaskController;
import unnamed.GroupPostItemAdapter;
import unnamed.IndicatorVisibilityRunnable;
import unnamed.LoadMoreScrollListener2;
import unnamed.MediaPostItemBinder;
import unnamed.NewPostIndicatorClickListener;
import unnamed.PostIdValidationTask;
import unnamed.PostListController;
import unnamed.PostListLoader2;
import unnamed.PostListScrollListener;
import unnamed.PostListScrollTracker;
import unnamed.PostPrefetchHelper;
import unnamed.RefreshToTopCallback;
import unnamed.ScrollDirectionTouchListener;
import unnamed.ScrollToPositionRunnable;
import unnamed.SpacingDecoration;
import unnamed.RefreshChildController;
import unnamed.UserPostListReloadEvent;
import unnamed.DisplayUtils;
import unnamed.PerformanceTracker;
import unnamed.ConcatAdapter;
import unnamed.FeedItem;
import unnamed.Clock;
import unnamed.ViewFinder;
import android.support.v4.view.ViewCompat;
import com.squareup.otto.Subscribe;

/*
    Handle post list related events
        - event bus for post list control
 */
public class GeneralPostListFragment extends BaseViewStubFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so it is shared by every instance: the first instance to resume refreshes and clears
     * it, and while it is set that resume skips the deleted-post check.
     */
    public static boolean pendingReload = false;

    public GroupApiTaskController uiHelper;
    public ListView listView;
    /**
     * Set by RequestPostListReloadEvent and acted on only in the next onResume, so a reload
     * requested while hidden waits until the fragment resumes.
     */
    public boolean reloadRequested = false;
    /**
     * Default of 50, replaced by the "limit" argument in onCreate before createLoader hands it to
     * GeneralPostListLoader.
     */
    public int pageLimit = 50;
    public PostListController postListController;

    /**
     * Input args (optional)
     */
    private String listKey = "";
    private String scopeKey = "";
    /**
     * Passed to FeaturedScrollListener; comes from the "load_more_bound" argument, default 20.
     */
    private int loadMoreBound = 20;
    /**
     * When non-empty, the fragment also registers on this bus scope in onStart and unregisters
     * from it in onStop.
     */
    private String externalScope = null;
    /**
     * The value 1 makes createDataSource build a GroupPostItemAdapter; any other value builds a
     * MediaPostItemBinder.
     */
    private int rendererType = 0;
    /**
     * No shown code writes this field, so isProgressOffsetEnabled returns true unless a subclass
     * overrides it.
     */
    private boolean showProgressOffset = true;
    private boolean showUpload = false;
    /**
     * When true, the fragment listens on the ComposerModule.getLogTag() scope between onStart and
     * onStop.
     */
    private boolean subscribeUserUpload = false;
    /**
     * True when the list key starts with "user_posts_read_read_at_"; it is passed on to
     * GroupPostItemAdapter.
     */
    private boolean userPostsReadAt = false;
    private boolean refreshEnabled = true;

    /**
     * Views
     */
    ImageButton backToTopButton;
    SwipeRefreshLayout swipeRefreshLayout;
    LoadMoreScrollListener2 scrollListener;
    /**
     * Built at field initialisation with this fragment, before onCreate runs, and attached to the
     * ListView in initStubView.
     */
    private ScrollDirectionTouchListener touchListener = new PostListScrollListener(this);

    private ComposerView composerView;

    /**
     * Null unless getPostModules is overridden; each module is a lifecycle hook, may add an
     * adapter to the list, and is reset on refresh.
     */
    private ArrayList<BaseListFragment> postModules;

    /**
     * Temp states (need restore when process recreated)
     */
    protected String pendingCheckDeleteId;


    /**
     * Sub components
     */
    private ComposerModule uploadModule;

    /**
     * The controller's cache snapshot, given the list offset in onCreate and used as the scroll
     * listener's preloader.
     */
    private PostPrefetchHelper listStateHandler;
    /**
     * Taken from the controller in onCreate; it is the scroll listener's callback and receives
     * UpdatePostListIndicatorEvent positions.
     */
    private PostListScrollTracker indicatorView;
    /**
     * Keyed by the "parent_swipe_refresh_scope" argument; all refresh spinner changes go through
     * it.
     */
    private RefreshChildController swipeRefreshScope;
    private MediaPostItemBinder recyclerListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same begin and end marks are written to five named trackers, and onDestroy cancels
        // all five.
        PerformanceTracker.getInstance("PERF_PROFILE").mark("GeneralPostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("GeneralPostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("GeneralPostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("GeneralPostListFragment.onCreate: begin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("GeneralPostListFragment.onCreate: begin");

        // Modules are hooked and the upload module is created before super.onCreate runs.
        postModules = getPostModules();
        if (postModules != null) {
            for (BaseListFragment bomm : postModules) {
                addLifecycleHook(bomm);
            }
        }

        initUploadModule(savedInstanceState);

        super.onCreate(savedInstanceState);

        /**
         * Process bundle args
         */
        if (getArguments() != null) {
            // Arguments are read before createPostListController, so listKey, rendererType and
            // pageLimit are already set when createDataSource and createLoader use them.
            listKey = getArguments().getString("list_key");

            if (listKey.startsWith("user_posts_read_read_at_")) {
                userPostsReadAt = true;
            }
            Bundle args = getArguments();
            rendererType = args.getInt("renderer_type", 0);
            externalScope = args.getString("external_scope");
            loadMoreBound = args.getInt("load_more_bound", 20);
            pageLimit = args.getInt("limit", 50);
            subscribeUserUpload = args.getBoolean("subscribe_user_upload", false);
            // Writes the subclass's loader type back into the arguments bundle, and that bundle is
            // then passed to the controller.
            args.putInt("post_list_loader_type", getPostListLoaderType());
        }

        // Must exist before the controller is built, because createLoader passes it to
        // GeneralPostListLoader.
        uiHelper = new GroupApiTaskController(getActivity());
        postListController = createPostListController();
        // Cache-on-load follows shouldLoadOnCreate, which is true by default.
        postListController.setUseCacheOnLoad(shouldLoadOnCreate());
        addLifecycleHook(postListController);

        listStateHandler = postListController.getCacheSnapshot();
        listStateHandler.setOffset(getListOffset());
        addLifecycleHook(listStateHandler);

        indicatorView = postListController.getRequestParams();
        addLifecycleHook(indicatorView);

        // Null when there are no arguments. With a key, the local swipe layout is disabled in
        // initStubView and scroll events are forwarded to this scope.
        swipeRefreshScope = new RefreshChildController(getArguments() == null ? null : getArguments().getString("parent_swipe_refresh_scope"));
        addLifecycleHook(swipeRefreshScope);

        PerformanceTracker.getInstance("PERF_PROFILE").mark("GeneralPostListFragment.onCreate: end");
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("GeneralPostListFragment.onCreate: end");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("GeneralPostListFragment.onCreate: end");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("GeneralPostListFragment.onCreate: end");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("GeneralPostListFragment.onCreate: end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PerformanceTracker.getInstance("PERF_PROFILE").cancel();
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").cancel();
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").cancel();
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").cancel();
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").cancel();
    }

    /**
     * Offset of the first post in the list view, for items placed before the posts
     */
    protected int getListOffset() {
        // Number of rows before the first post. reportVisiblePost subtracts it: with an offset of
        // 2 and first visible row 5, the post at index 3 is remembered.
        return 0;
    }


    public boolean shouldLoadOnCreate() {
        return true;
    }

    /**
     * These static accessors give code outside this class access to private fields;
     * setRefreshEnabled returns the value it just stored.
     */
    public static String getExternalScope(GeneralPostListFragment fragment) {
        return fragment.externalScope;
    }

    public static boolean setRefreshEnabled(GeneralPostListFragment fragment, boolean enabled) {
        return fragment.refreshEnabled = enabled;
    }

    public static boolean isRefreshEnabled(GeneralPostListFragment fragment) {
        return fragment.refreshEnabled;
    }

    public static RefreshChildController getSwipeRefreshScope(GeneralPostListFragment fragment) {
        return fragment.swipeRefreshScope;
    }

    /**
     * For more specific post list
     */
    protected int getPostListLoaderType() {
        // Default of 0; onCreate stores it in the arguments under "post_list_loader_type".
        return 0;
    }

    /**
     * Allow sub class to add more adapter to the list view
     */
    protected ArrayList<BaseAdapter> getExtraAdapters() {
        // Null means no extra adapters; the value is passed straight to the PostListController
        // constructor.
        return null;
    }

    /**
     * Allow sub class to override modules
     */
    protected ArrayList<BaseListFragment> getPostModules() {
        return null;
    }


    /**
     * Called from onCreate after the arguments and uiHelper are ready; the three trailing boolean
     * flags are fixed values.
     */
    protected PostListController createPostListController() {
        return new PostListController(
                getBaseActivity2(),
                createDataSource(),
                createLoader(),
                getExtraAdapters(),
                getArguments(),
                false,
                false,
                true);
    }

    public MediaPostItemBinder createDataSource() {
        // Both binders get the same list key, task runner, image loader and session manager; only
        // renderer 1 also gets userPostsReadAt.
        if (rendererType == 1) {
            return new GroupPostItemAdapter(listKey, true, getTaskRunner(), getImageLoader(), getSessionManager(), true, userPostsReadAt);
        }
        return new MediaPostItemBinder(listKey, true, getTaskRunner(), getImageLoader(), getSessionManager());
    }


    protected PostListLoader2.Loader createLoader() {
        return new GeneralPostListLoader(uiHelper, pageLimit);
    }


    /**
     * Runs before the arguments block in onCreate and reads "show_upload" on its own; when it is
     * false uploadModule stays null and initStubView skips the composer.
     */
    private void initUploadModule(Bundle savedInstanceState) {
        if (getArguments() != null) {
            showUpload = getArguments().getBoolean("show_upload", false);
        }

        if (showUpload) {
            uploadModule = ComposerModule.create(getBaseActivity2(), this, getArguments());
        }
    }

    private int getLayoutResId2() {
        return R.layout.view_group_post_list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void markStubInflated(View view) {
        super.markStubInflated(view);

        // Gives the swipe layout to the refresh scope; onStart does the same again whenever both
        // are non-null.
        swipeRefreshScope.setRefreshLayout(swipeRefreshLayout, this);
    }

    @Override
    public void initStubView(View view, Bundle savedInstanceState) {
        ListView listView = ViewFinder.findListView(view, R.id.list_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // With a parent scope key, the local pull-to-refresh is turned off.
        swipeRefreshLayout.setEnabled(!swipeRefreshScope.hasKey());

        backToTopButton = (ImageButton) view.findViewById(R.id.back_to_top);
        backToTopButton.setVisibility(View.GONE);

        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1);

        // Moves the refresh spinner from 48dp to 96dp to leave room for the spacing row added
        // below.
        if (isProgressOffsetEnabled()) {
            swipeRefreshLayout.setProgressViewOffset(false, DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(96));
        }

        // Gets the controller's list key in its constructor, and then the fragment's own listKey
        // through setListKey.
        scrollListener = new FeaturedScrollListener(
                this,
                loadMoreBound,
                postListController.getListKey());

        if (swipeRefreshScope.hasKey()) {
            scrollListener.setExternalListener(swipeRefreshScope);
        }
        scrollListener.setPreloader(listStateHandler);
        scrollListener.setScrollCallback(indicatorView);
        scrollListener.setListKey(listKey);

        this.listView = listView;

        // Row order is the 48 spacing row when enabled, then module adapters in module order, then
        // the post adapter; updateOffsets runs once all are added.
        ConcatAdapter adapter = new ConcatAdapter();
        if (isProgressOffsetEnabled()) {
            SpacingDecoration decoration = new SpacingDecoration(48);
            adapter.addAdapter(decoration);
        }

        if (postModules != null) {
            for (BaseListFragment bomm : postModules) {
                BaseAdapter extraAdapter = bomm.getAdapter();
                if (extraAdapter != null) {
                    adapter.addAdapter(extraAdapter);
                }
            }
        }

        adapter.addAdapter(postListController.getAdapter());
        adapter.updateOffsets();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(touchListener);
        listView.setRecyclerListener(recyclerListener);

        backToTopButton.setOnClickListener(new CreatePostClickListener(this));

        bindFloatingClick(view);

        if (uploadModule != null) {
            composerView = (ComposerView) view.findViewById(R.id.composer_view);
            uploadModule.setComposerView(composerView);
            // Only reached when show_upload created the module; its listener is a
            // RefreshToTopCallback on this fragment.
            uploadModule.loadPost("", true);
            uploadModule.setUploadVisible(showUpload);
            uploadModule.setListener(new RefreshToTopCallback(this));
        }

        ViewCompat.setNestedScrollingEnabled(listView, true);
    }

    @Override
    public int getLayoutResId() {
        return getLayoutResId2();
    }

    @Override
    public void onRefresh() {
        // Posts a refresh request on the controller's list-key scope instead of calling the
        // controller, then resets each module's posts.
        EventBus2.post(postListController.getListKey(), new RequestPostListRefreshEvent());

        if (postModules != null) {
            for (BaseListFragment bomm : postModules) {
                bomm.resetPosts();
            }
        }
    }

    private void bindFloatingClick(View view) {
        if (view != null) {
            // Layouts without a floating indicator simply get no click handler.
            View floatingIndicator = ViewFinder.findView(view, R.id.floating_indicator);
            if (floatingIndicator != null) {
                floatingIndicator.setOnClickListener(new NewPostIndicatorClickListener(this));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so that a post entered before the process was recreated is still validated;
            // onActivityCreated restores it.
            outState.putString("general_post_list_pending_check_delete", pendingCheckDeleteId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            pendingCheckDeleteId = savedInstanceState.getString("general_post_list_pending_check_delete");
        }

        // Module loaders start only when the activity exists, after the saved delete id has been
        // restored.
        if (getBaseActivity2() != null && postModules != null) {
            for (BaseListFragment bomm : postModules) {
                bomm.initPostLoader(getBaseActivity2(), savedInstanceState);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Clock.tick();

        // Registrations made here are matched one to one in onStop, and the external and upload
        // scopes use the same conditions in both places.
        EventBus2.register(postListController.getListKey(), this);
        EventBus2.register("nav_event", this);

        // Binds the layout again on each start; the null checks cover a start before the views
        // exist.
        if (swipeRefreshLayout != null && swipeRefreshScope != null) {
            swipeRefreshScope.setRefreshLayout(swipeRefreshLayout, this);
        }

        if (!TextUtils.isEmpty(externalScope)) {
            EventBus2.register(externalScope, this);
        }

        if (subscribeUserUpload) {
            EventBus2.register(ComposerModule.getLogTag(), this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Clock.tick();

        EventBus2.unregister(postListController.getListKey(), this);
        EventBus2.unregister("nav_event", this);

        if (!TextUtils.isEmpty(externalScope)) {
            EventBus2.unregister(externalScope, this);
        }

        if (subscribeUserUpload) {
            EventBus2.unregister(ComposerModule.getLogTag(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Clock.tick();
        // Both flags lead to refreshWithIndicator(false); the flag is cleared before the refresh
        // call.
        if (reloadRequested) {
            reloadRequested = false;
            //Reload posts
            if (postListController != null) {
                postListController.refreshWithIndicator(false);
            }
        }

        // When the static flag is set the delete check is skipped, and pendingCheckDeleteId is
        // kept for a later resume.
        if (pendingReload) {
            pendingReload = false;
            //Reload posts
            if (postListController != null) {
                postListController.refreshWithIndicator(false);
            }
        } else {
            /*
              * Check the post entered last is still valid
              */
            if (pendingCheckDeleteId != null) {
                // Starts validating the last entered post and clears the id, so each entered post
                // is checked once.
                new PostIdValidationTask(this).execute(pendingCheckDeleteId);
                pendingCheckDeleteId = null;
            }

            // Without a reload, the adapter is only notified so that rows can redraw with current
            // data.
            postListController.notifyAdapterChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        Clock.tick();

        // Only a fragment visible to the user records its position and caches the list.
        if (getUserVisibleHint()) {
            reportVisiblePost();
        }
    }

    /**
     * Remembers the first visible post and saves the list to cache
     */
    private void reportVisiblePost() {
        if (listView != null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            // Converts the list row to a post index by removing the rows placed before the posts.
            firstVisiblePos = firstVisiblePos - getListOffset();
            int cnt = postListController.getPostCount();
            // With no posts nothing is recorded. The index is clamped: with 10 posts, index -1
            // uses post 0 and index 12 uses post 9.
            if (cnt > 0) {
                FeedItem post;
                if (firstVisiblePos < 0) {
                    post = postListController.posts.get(0);
                } else if (firstVisiblePos >= cnt) {
                    post = postListController.posts.get(cnt - 1);
                } else {
                    post = postListController.posts.get(firstVisiblePos);
                }
                // The loader filter gets the chosen post's id before the list is saved to cache.
                postListController.getPostLoader().setFilter(post.getPostId());
                postListController.saveToCache();

            }
        }
    }

    protected boolean isProgressOffsetEnabled() {
        return showProgressOffset;
    }

    private void scrollToTop() {

        try {
            if (listView != null) {
                int position = listView.getFirstVisiblePosition();

                // Rows 1 to 3 scroll smoothly; row 0 and anything further away jump straight to
                // the top.
                if (position >= 1 && position <= 3) {
                    listView.smoothScrollToPosition(0);
                } else {
                    listView.setSelection(0);
                }
            }
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void onUpdatePostListIndicatorEvent(final UpdatePostListIndicatorEvent event) {
        if (indicatorView != null) {
            indicatorView.onScrollPosition(event.currentPosition, event.totalCount);
        }
    }

    @Subscribe
    public void onShowPostListIndicatorEvent(final ShowPostListIndicatorEvent event) {
        final int indicatorState = event.indicatorState;

        Handler handler = new Handler(Looper.getMainLooper());
        // The visibility change is posted to the main looper, so the view work runs on the main
        // thread whichever thread posted the event.
        handler.post(new IndicatorVisibilityRunnable(this, indicatorState));
    }

    @Subscribe
    public void onPostListScrollTo(RequestPostListLoadToPositionEvent event) {
        final int pos = event.position;
        // Negative positions and a missing list are ignored; otherwise the scroll is posted to the
        // main thread.
        if (pos >= 0 && listView != null) {

            int distanceToPos = Math.abs(listView.getFirstVisiblePosition() - pos);

            try {

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new ScrollToPositionRunnable(this, pos));
            } catch (Exception e) {

            }
        }
    }

    @Subscribe
    public void onRequestPostListReloadEvent(RequestPostListReloadEvent event) {
        // Only sets the flag; onResume does the reload.
        reloadRequested = true;
    }

    @Subscribe
    public void onPostListTabClickEvent(PostListTabClickEvent event) {
        // Refreshes only when the clicked tab is this list's tab.
        if (event.tabIndex == event.tabPosition) {
            requestRefresh();
        }
    }

    @Subscribe
    public void onPostListRefreshBegin(RequestPostListRefreshBeginEvent event) {
        // Jumps to the top, sets empty-adapter content, hides the loading row and shows the
        // spinner through the refresh scope.
        scrollToTop();
        postListController.emptyAdapter.setContent(true);
        postListController.loadingAdapter.setVisible(false);
        setRefreshing(true);
    }

    @Subscribe
    public void onPostListRefreshFinish(RequestPostListRefreshFinishEvent event) {
        if (listView != null) {
            // A list with rows jumps to the top; an empty one asks the loader for its default
            // load. Then the spinner stops and each module is notified.
            if (listView.getAdapter().getCount() > 0) {
                listView.setSelection(0);
            } else {
                postListController.getPostLoader().loadDefault();
            }

            setRefreshing(false);

            if (postModules != null) {
                for (BaseListFragment bomm : postModules) {
                    bomm.notifyRefreshStart();
                    addLifecycleHook(bomm);
                }
            }
        }
    }

    @Subscribe
    public void onPostListRefreshButtonClickEvent(PostListRefreshButtonClickEvent event) {
        requestRefresh();
    }

    @Subscribe
    public void onEnteringPost(EnteringPostEvent event) {
        // Remembered so that the next onResume can check whether this post still exists.
        pendingCheckDeleteId = event.postId;
    }

    @Subscribe
    public void onShowHomeTab(ShowHomeTabEvent event) {
    }

    @Subscribe
    public void onRequestUserPostListReloadEvent(UserPostListReloadEvent event) {
        // Unpauses the API client before asking the controller to load posts with the event's
        // enabled flag.
        getApiClient().setPaused(false);
        if (postListController != null) {
            postListController.loadPosts(true, event.enabled);
        }
    }

    public void requestRefresh() {
        // The request goes through the bus on the controller's list-key scope, so every subscriber
        // on that key sees it.
        EventBus2.post(postListController.getListKey(), new RequestPostListRefreshEvent());
    }

    public void reloadPosts() {
        // Clears the controller's posts first, so the refresh starts from an empty list.
        postListController.resetPosts();
        requestRefresh();
    }

    private void setRefreshing(boolean refreshing) {
        // Goes through the refresh scope rather than swipeRefreshLayout, so it also works when a
        // parent scope owns the spinner.
        if (swipeRefreshScope != null) {
            swipeRefreshScope.setRefreshing(refreshing);
        }
    }


}
