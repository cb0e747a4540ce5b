/*
 * Builds and drives one group post list. The constructor maps the list key to listType, picks the
 * item binder, assembles the child adapters into concatAdapter in display order, and creates the
 * GroupPostListLoader with loaderTarget as its result sink. listType is also the EventBus2 scope.
 * onStart registers the presenter, loader, indicatorHelper and tabController on it and starts a
 * load, and onStop unregisters the same four. PostListLoaderTarget writes loader results straight
 * into this presenter's fields, and changes to postItems in this class are made while synchronised
 * on the list. saveCachedPosts stores a copy of the list, which restoreFromCache reads back and
 * removes on every onStart after the first.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.group.PreloadCommentsEvent;
import com.lordelio.android.chat.otto.group.ViewGroupWallEvent;
import com.lordelio.android.chat.otto.post.ActionBarTitleUpdateEvent;
import com.lordelio.android.chat.otto.post.FilterTopPostEvent;
import com.lordelio.android.chat.otto.post.GroupStatusUpdateEvent;
import com.lordelio.android.chat.otto.post.RequestPostListLoadToPositionEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListItemEvent;
import com.lordelio.android.group.core.otto.RequestLogRlogTimerEvent;
import com.lordelio.android.group.core.otto.response.ReportPostSuccessEvent;
import com.evmevo.android.lib.ui.group.otto.CreatePostClickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import android.support.v4.util.ArrayMap;
import com.squareup.otto.Subscribe;

public class PostListPresenter2 extends ToastPresenter {
    /**
     * Group type value that enables the top filter; hasTopFilter compares groupInfo's type with
     * it.
     */
    private static int TOP_FILTER_STATUS = 3;
    /**
     * A list key the constructor does not recognise keeps this default.
     */
    String listType = "POST_LIST_HOT";
    boolean isSticky = false;
    boolean isMenuVisible = false;
    String groupId;
    /**
     * False until the first onStart, which does the initial load; every later onStart restores
     * from the cache and refreshes instead.
     */
    boolean hasLoaded = false;
    private boolean useLargeAvatar = false;
    MediaPostItemBinder dataSource = null;
    String tabsScope;
    /**
     * Passed to the list adapters and filled by PostListLoaderTarget; code that changes it holds
     * its monitor.
     */
    public ArrayList<FeedItem> postItems;
    boolean embedPostsOnly = false;
    AvailableGroup groupInfo;
    PostActions2 groupData;
    GroupPostListLoader postLoader;
    private int layoutType;
    PendingActionHandler navigationHelper = null;
    DelegatingListAdapter postListAdapter;
    DetailCardAdapter wallHeader;
    public FooterLoadingAdapter headerAdapter;
    public CardListAdapter headerView;
    ConcatAdapter concatAdapter;
    ShuffledPostAdapter relatedPostsAdapter;
    PostListPresenter indicatorHelper;
    PostActionsEventHandler tabController;
    boolean isEndOfList;
    BaseActivity activity;
    private PreloadCommentsEvent pendingPreloadEvent;
    /**
     * Row to scroll to, or -1 for none; restoreFromCache sets it and onDetach posts it once.
     */
    private int pendingScrollPosition = -1;
    private String postId;
    private boolean pendingReload = false;
    private Bundle arguments;
    /**
     * Built during field initialisation, before the constructor body runs, so it is ready when the
     * constructor passes it to the post loader.
     */
    PostListView loaderTarget = new PostListLoaderTarget(this);

    /**
     * Order matters here: listType must be settled before the binder, adapters and loader take it,
     * and groupInfo must be looked up before the header and concat adapter, which read groupData
     * and hasTopFilter.
     */
    public PostListPresenter2(BaseActivity activity, String groupId, String listKey, boolean sticky, int layout, int limit, Bundle extras, PostListLoader2.Loader feedOptions) {
        FeedPreloader.onStop();
        // With null extras there is no tabs scope or post id, and the list is not embedded.
        if (extras != null) {
            this.tabsScope = extras.getString("tabs_scope");
            this.postId = extras.getString("post_id");
            this.embedPostsOnly = extras.getBoolean("embed_posts_only", false);
        }
        this.arguments = extras;
        if ("hot".equals(listKey)) {
            this.listType = "POST_LIST_HOT";
        } else if ("all".equals(listKey)) {
            this.listType = "POST_LIST_ALL";
        } else if ("new".equals(listKey)) {
            this.listType = "POST_LIST_NEW";
        } else if ("time".equals(listKey)) {
            this.listType = "POST_LIST_TIME";
        } else if ("pin_and_score".equals(listKey)) {
            this.listType = "POST_LIST_PIN_SCORE";
        } else if ("pin_and_time".equals(listKey)) {
            this.listType = "POST_LIST_PIN_TIME";
        } else if ("featured_reply_time".equals(listKey)) {
            this.listType = "POST_LIST_FEATURED_REPLY_TIME";
        } else if ("last_24_hours".equals(listKey) || "last_3d".equals(listKey) || "last_7d".equals(listKey) || "last_30d".equals(listKey)) {
            this.listType = "POST_LIST_TOP";
        } else if ("featured_live".equals(listKey)) {
            this.listType = "POST_LIST_LIVE";
        }
        this.activity = activity;
        this.groupId = groupId;
        this.isSticky = sticky;
        this.layoutType = layout;
        this.postItems = new ArrayList<>();
        // Layout type 1 uses the media binder; any other value puts a GroupPostItemAdapter in the
        // same field.
        if (this.layoutType == 1) {
            this.dataSource = new MediaPostItemBinder(this.listType, false, getAccountStore(), getApiService(), getNetworkHelper());
        } else {
            this.dataSource = new GroupPostItemAdapter(this.listType, false, getAccountStore(), getApiService(), getNetworkHelper(), false, false);
        }
        this.dataSource.setOptions(new PostListAdapter.ListOptions().withHideActionBar(true).withShowBadge(true).withHideUserBadge(true).withHideTitle(true));
        attachPostListener(this.dataSource);
        this.postListAdapter = new DelegatingListAdapter(this.postItems, this.dataSource, this.listType);
        // Only an embedded list has a related-posts adapter; otherwise it stays null, and every
        // use of it checks for that.
        if (this.embedPostsOnly) {
            this.relatedPostsAdapter = new ShuffledPostAdapter(this.postItems, this.dataSource, new HashMap<>(), 2, "related-posts", this.postId, this.listType);
        }
        this.navigationHelper = new PendingActionHandler(activity.getNavHelper());
        // groupInfo may be null, and groupData then stays null until PostListLoaderTarget.showPosts finds the
        // group.
        this.groupInfo = getApiService().getGroup(groupId);
        if (this.groupInfo != null) {
            this.groupData = PostItem.getOrCreate(this.groupInfo);
        }
        // The footer starts hidden; PostListLoaderTarget.showPosts decides its visibility once
        // posts arrive.
        this.headerAdapter = new FooterLoadingAdapter();
        this.headerAdapter.setVisible(false);
        // Only the top list gets a footer button, which fires FilterTopPostEvent, handled by
        // onFilterTopPost.
        if (this.listType.equals("POST_LIST_TOP")) {
            this.headerAdapter.setEventKey(getListType());
            this.headerAdapter.setShowButton(true);
            this.headerAdapter.setMessage(this.activity.getString(R.string.group_post_list_top_load_error_title));
            this.headerAdapter.setButtonAction(this.activity.getString(R.string.button_get_top_posts), new FilterTopPostEvent());
        }
        this.headerView = new PostListRequest(getListType());
        this.headerView.setContentAnimated(true);
        if (this.listType.equals("POST_LIST_TOP")) {
            this.headerView.setTitle(this.activity.getString(R.string.group_post_list_top_header_content));
        } else {
            this.headerView.setTitle(this.activity.getString(R.string.group_post_list_request_title));
        }
        // hasTopFilter needs groupInfo, so a group that is unknown at this point gets no action
        // button.
        if (hasTopFilter()) {
            if (this.listType.equals("POST_LIST_TOP")) {
                this.headerView.setActionButton(this.activity.getString(R.string.button_get_top_posts), new FilterTopPostEvent());
            } else {
                this.headerView.setActionButton(this.activity.getString(R.string.group_post_list_request_create_button), new CreatePostClickEvent(this.groupId, false));
            }
        }
        this.concatAdapter = new ConcatAdapter();
        // An embedded list shows only the shuffled related posts; otherwise the order is spacing,
        // the optional wall header, posts, request card, then the footer adapter.
        if (this.embedPostsOnly) {
            this.concatAdapter.addAdapter(this.relatedPostsAdapter);
        } else {
            // useLargeAvatar is never set true in this class, so the spacing is always 56.
            this.concatAdapter.addAdapter(new SpacingDecoration(this.useLargeAvatar ? 104 : 56));
            PostItem postItem = (PostItem) this.groupData;
            boolean restricted = false;
            // Casting a null groupData raises no error; isRestricted is reached only when
            // groupData is non-null.
            if (this.groupData != null && postItem.isRestricted()) {
                restricted = true;
            }
            if (restricted) {
                if (this.groupInfo != null) {
                    // Posted once in onStart, then cleared.
                    this.pendingPreloadEvent = new PreloadCommentsEvent(this.groupInfo.getNextCursor());
                }
                this.wallHeader = new PostListWallHeader(this, this.listType, true, true);
                this.wallHeader.setContent(true);
                this.wallHeader.setShowThirdRow(true);
                this.wallHeader.setTitle(this.activity.getString(R.string.group_wall_header_title));
                this.wallHeader.setTopEvent(new ViewGroupWallEvent(this.groupId));
                this.wallHeader.setShowCaption(true);
                // Example: with a network connection and a boosted group whose getDelay is 12, the
                // footer reads "12 online"; otherwise it is empty.
                if (NetworkUtils.isConnected(activity) && postItem.hasBoost()) {
                    this.wallHeader.setFooterText(postItem.getDelay() + " online");
                } else {
                    this.wallHeader.setFooterText("");
                }
                this.concatAdapter.addAdapter(this.wallHeader);
            }
            this.concatAdapter.addAdapter(this.postListAdapter);
            this.concatAdapter.addAdapter(this.headerView);
            this.concatAdapter.addAdapter(this.headerAdapter);
        }
        // Called once, after every child adapter has been added, so the offsets cover the final
        // set.
        this.concatAdapter.updateOffsets();
        // From here on the loader reports back through loaderTarget, which writes into this
        // presenter.
        this.postLoader = new GroupPostListLoader(this.arguments, getApiService(), new GroupApiTaskController(activity), getTracker(), this.loaderTarget, feedOptions, limit, this.listType);
        // The loader gets the raw list key, for example "last_7d", while everything else uses the
        // mapped listType.
        this.postLoader.setListType(listKey);
        this.indicatorHelper = new PostListPresenter(activity.getNavHelper(), this.postLoader, this.navigationHelper, this.listType, this.activity, extras);
        this.indicatorHelper.setOpenFromGroup(this.embedPostsOnly);
        this.isEndOfList = false;
        // For an unknown group a non-empty groupId goes to markPostHidden; a known group has its
        // title announced at once.
        if (this.groupData == null) {
            if (!TextUtils.isEmpty(this.groupId)) {
                this.postLoader.markPostHidden(this.groupId);
            }
        } else {
            EventBus2.post(getListType(), new ActionBarTitleUpdateEvent(this.groupData.getTitle().toString()));
        }
        addListener(this.indicatorHelper);
        this.tabController = new PostActionsEventHandler(this.activity, this.postLoader, this.listType);
        addListener(this.tabController);
    }

    public PostPrefetchHelper createSnapshot() {
        return new PostPrefetchHelper(this.groupId, this.postLoader.getListKey(), this.postItems, getListType());
    }

    public PostListScrollTracker createScrollListener() {
        return new PostListScrollTracker(this.listType);
    }

    public void refreshRelatedPosts() {
        if (this.relatedPostsAdapter != null) {
            this.relatedPostsAdapter.reshuffle();
            this.relatedPostsAdapter.notifyDataSetChanged();
        }
    }

    public boolean hasTopFilter() {
        return this.groupInfo != null && this.groupInfo.getType().intValue() == TOP_FILTER_STATUS;
    }

    public GroupPostListLoader getPostLoader() {
        return this.postLoader;
    }

    /**
     * Paired with onStop, which unregisters the same four subscribers from the same scope.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this.listType, this);
        EventBus2.register(this.listType, this.postLoader);
        EventBus2.register(this.listType, this.indicatorHelper);
        EventBus2.register(this.listType, this.tabController);
        if (!this.hasLoaded) {
            this.hasLoaded = true;
            // First start: an embedded list forces a full refresh that clears local data and
            // restores position; a normal list starts from the last report time and the last
            // engagement time.
            if (this.embedPostsOnly) {
                this.postLoader.refreshWithOptions(new PostListLoader2.RefreshOptions().setClearLocal(true).setRestorePosition(true).setForceRefresh(true));
            } else {
                long lastReportTs = AppController.getInstance().getChatSettings().getLastReportTime();
                long lastEngagementTs = AppController.getInstance().getSessionTracker().getLastEngagementTime();
                this.postLoader.initLoad2(lastReportTs, lastEngagementTs, false, true);
            }
        } else {
            // Later starts show the cached list first, then ask the loader to refresh it.
            restoreFromCache();
            if (this.postLoader != null) {
                this.postLoader.refresh();
            }
        }
        // Posted at most once for each presenter, after the registrations above.
        if (this.pendingPreloadEvent != null) {
            EventBus2.post(this.listType, this.pendingPreloadEvent);
            this.pendingPreloadEvent = null;
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Posting and then resetting to -1 sends each restored position only once.
        if (this.pendingScrollPosition != -1) {
            EventBus2.post(getListType(), new RequestPostListLoadToPositionEvent(this.pendingScrollPosition));
            this.pendingScrollPosition = -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Attaches a PostListPerfListener bound to this presenter to the binder.
     */
    private void attachPostListener(RendererHost eventForwarder) {
        eventForwarder.setListener(new PostListPerfListener(this));
    }

    // Restores the post list and scroll position saved by saveCachedPosts
    private void restoreFromCache() {
        // The loader reads from its database before the in-memory cache entry is applied to
        // postItems.
        this.postLoader.loadFromDatabase();
        PostListCacheEntry cache = PostListCache.get(PostListStateRepository.buildStateKey(this.groupId, this.postLoader.getListKey()));
        synchronized (this.postItems) {
            // With no cache entry, postItems is left as it is and no scroll position is set.
            if (cache != null) {
                this.postItems.clear();
                ArrayList<FeedItem> tempPostList = cache.getPosts();
                for (int i = 0; i < tempPostList.size(); i++) {
                    PostDetail post = (PostDetail) tempPostList.get(i);
                    // Special-type items are dropped, so the indexes below refer to the filtered
                    // list; every cached item must be a PostDetail for the cast.
                    if (!post.isSpecialType()) {
                        this.postItems.add(post);
                    }
                }
                this.postLoader.setLastUpdateTime(cache.getTimestamp());
                // Example: cached items A, a special item and B, with cursor B, give postItems A,
                // B and a scroll position of 1.
                for (int i = 0; i < this.postItems.size(); i++) {
                    if (this.postItems.get(i).getPostId().equals(cache.getCursor())) {
                        this.pendingScrollPosition = i;
                        PostListCache.remove(PostListStateRepository.buildStateKey(this.groupId, this.postLoader.getListKey()));
                        return;
                    }
                }
                // The entry is removed whether or not the cursor was found, so each cache entry is
                // restored at most once.
                PostListCache.remove(PostListStateRepository.buildStateKey(this.groupId, this.postLoader.getListKey()));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this.listType, this);
        EventBus2.unregister(this.listType, this.postLoader);
        EventBus2.unregister(this.listType, this.indicatorHelper);
        EventBus2.unregister(this.listType, this.tabController);
    }

    @Subscribe
    public void onRequestLogRlogTimerEvent(RequestLogRlogTimerEvent event) {
        // An empty tag is skipped, and any exception from the analytics log is swallowed.
        if (!TextUtils.isEmpty(event.tag)) {
            try {
                getTracker().getAnalytics().log(event.tag, "", "", event.intervalMillis);
            } catch (Exception e) {
            }
        }
    }

    @Subscribe
    public void onUpdatePostListItemEvent(UpdatePostListItemEvent event) {
        FeedItem post;
        // toPosition serves as the item index and fromPosition as the new user score; an index of
        // -1, or one at or past the size of postItems, is ignored.
        if (event.toPosition != -1 && this.postItems.size() > event.toPosition) {
            if (this.relatedPostsAdapter == null) {
                post = this.postItems.get(event.toPosition);
            } else {
                post = this.relatedPostsAdapter.getShuffledItem(event.toPosition);
            }
            if (post != null) {
                // The score moves by the change in the user's own score. Example: score 10, old
                // user score 1 and new value -1 give 10 + (-1 - 1) = 8.
                post.setScore(post.getScore() + (event.fromPosition - post.getUserScore()));
                post.setUserScore(event.fromPosition);
                // The item is written back at the same index while holding the list's lock.
                synchronized (this.postItems) {
                    this.postItems.set(event.toPosition, post);
                }
                this.postListAdapter.notifyDataSetChanged();
                if (this.relatedPostsAdapter != null) {
                    this.relatedPostsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void onGroupStatusUpdate(GroupStatusUpdateEvent event) {
        if (this.groupData != null) {
            this.groupData.setState(event.groupStatus);
        }
    }

    @Subscribe
    public void onPostReported(ReportPostSuccessEvent event) {
        // The toast is shown on the activity's UI thread through a Runnable.
        this.activity.runOnUiThread(new ShowToastRunnable3(this));
    }

    @Subscribe
    public void onFilterTopPost(FilterTopPostEvent event) {
        getTracker().onResult("PostList", "TapAdjustFilterPlaceholder", this.groupId);
        // Reposted on the combined activity's scope; this presenter registers only on listType,
        // which is never that name, so the event does not come back here.
        EventBus2.post("CombinedGroupPostListActivity", event);
    }

    public String getListType() {
        return this.listType;
    }

    public BaseAdapter getAdapter() {
        return this.concatAdapter;
    }

    public void refreshAdapter() {
        this.concatAdapter.notifyDataSetChanged();
    }

    public void refreshPosts(boolean backToTop) {
        // With no loader, nothing happens.
        if (this.postLoader != null) {
            // Adds back_to_top=1 and keeps the previous items. PostListLoaderTarget.showPosts scrolls to position
            // 0 when its extra headers carry back_to_top=1.
            if (backToTop) {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("back_to_top", "1");
                this.postLoader.refreshWithOptions(new PostListLoader2.RefreshOptions().setClearLocal(true).setKeepPrevious(true).setForceRefresh(true).setExtraParams(params));
                getTracker().onResult("PostList", "TapNewPostIndicator", this.groupId);
                return;
            }
            // Without back-to-top, the refresh still clears local data and forces a reload, but it
            // does not keep the previous items or log the tap.
            this.postLoader.refreshWithOptions(new PostListLoader2.RefreshOptions().setClearLocal(true).setForceRefresh(true));
        }
    }

    public void saveCachedPosts() {
        synchronized (this.postItems) {
            // Copies item by item under the lock, so later changes to postItems do not alter the
            // stored list.
            ArrayList<FeedItem> tmp = new ArrayList<>();
            for (int i = 0; i < this.postItems.size(); i++) {
                tmp.add(this.postItems.get(i));
            }
            // Uses the same key that restoreFromCache reads, built from groupId and the loader's
            // list key.
            PostListCache.store(PostListStateRepository.buildStateKey(this.groupId, this.postLoader.getListKey()), tmp, this.postLoader.getFilter(), this.postLoader.getLastUpdateTime());
        }
    }

    public int getPostCount() {
        int size;
        // Read under the lock so that the size matches a whole page written by
        // PostListLoaderTarget.
        synchronized (this.postItems) {
            size = this.postItems.size();
        }
        return size;
    }

}
