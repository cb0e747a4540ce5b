/*
 * Otto subscriber that turns post-list UI events into actions: opening posts, loading more or
 * refreshing through the list loader, voting, and navigating to groups, maps, comments and review
 * lists. The constructor wires in the loader, vote handler and navigator. onStart attaches the
 * comment data helper and starts the preload worker, and onStop reverses both; the display and
 * user-preload events queue messages on that worker. Load-more state lives in isLoadingMore and
 * hasMore, which the owner updates through the two setters and the finish event. Votes pass
 * read-only, login and permission checks before the loader and the list item change.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.post.RequestOpenReviewPostListEvent;
import com.lordelio.android.chat.otto.post.RequestPostListLoadMoreEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;
import com.lordelio.android.chat.otto.post.RequestPostLoadMoreFinishEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListItemEvent;
import com.lordelio.android.chat.otto.user.PreloadUserPostListEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.evmevo.android.lib.ui.group.otto.CommentPostClickEvent;
import com.evmevo.android.lib.ui.group.otto.GroupDescriptionClickEvent;
import com.evmevo.android.lib.ui.group.otto.LikePostClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemDisplayEvent;
import com.evmevo.android.lib.ui.group.otto.PostLocationClickEvent;
import com.evmevo.android.lib.ui.group.otto.UnlikePostClickEvent;
import com.squareup.otto.Subscribe;

public class GroupPostListEventController extends BaseDataHelper {

    /**
     * Set when a load-more request goes out. Cleared only by RequestPostLoadMoreFinishEvent or
     * setLoadingMore.
     */
    boolean isLoadingMore = false;
    /**
     * Whether more pages exist. Changed only through setHasMore; it gates repeat load-more
     * requests and the LoadMore log.
     */
    boolean hasMore = false;
    private ActionBar actionBar;
    private boolean active = true;
    /**
     * Read from the "list_key" argument and left null when the constructor gets no Bundle.
     * MarkPostReadTask uses it as the key for the synced read mark.
     */
    String listKey;
    /**
     * Channel that vote handlers post UpdatePostListItemEvent on, and that checkLogin and the
     * pending vote handler receive.
     */
    String eventKey;
    PostListLoader2 listController;
    PendingActionHandler voteController;
    AppNavigator postNavigator;
    BaseActivity activity;
    private PostListController parentHost;
    private CommentDataManager lifecycleHelper;
    private Bundle arguments;
    /**
     * Worker fed by onDisplayPostItem and onPreloadUserPostList; it is started in onStart and
     * stopped in onStop.
     */
    private PostPreloadWorker messageHandler;

    public GroupPostListEventController(PostListController parent, AppNavigator postNavigator, PostListLoader2 listController, PendingActionHandler voteController, String eventKey,
             BaseActivity activity, Bundle args) {
        this.postNavigator = postNavigator;

        this.activity = activity;
        this.actionBar = activity.getSupportActionBar();
        this.listController = listController;
        this.voteController = voteController;
        this.eventKey = eventKey;
        
        lifecycleHelper = new CommentDataManager();
        
        // listKey and arguments are set only when args is non-null. The vote and comment
        // handlers call parentHost without a check, so it is set either way.
        this.parentHost = parent;
        if (args != null) {
            this.listKey = args.getString("list_key");
            this.arguments = args;
        }
        
        // The worker is built around the same CommentDataManager that onStart attaches and onStop
        // detaches.
        this.messageHandler = new PostPreloadWorker(lifecycleHelper);
    }

    @Override
    public void onStart() {
        lifecycleHelper.attach(activity);
        this.messageHandler.start(); 
    }

    @Override
    public void onStop() {
        // Teardown mirrors onStart in order: the helper is detached first, then the worker is
        // stopped.
        lifecycleHelper.detach(); 
        this.messageHandler.stop();
    }
    
    @Subscribe
    public void onDisplayPostItem(PostItemDisplayEvent event) {
        // Nothing is queued while group post preloading is disabled. The what codes 0 and 2 must match the ones
        // PostPreloadWorker handles.
        if (!getAccountStore().isDisableGroupPostsPreload()) {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = event.post;
            messageHandler.enqueue(message);
        }
    }
    
    @Subscribe
    public void onPreloadUserPostList(PreloadUserPostListEvent event) {
        // Code 2 carries a user id rather than a post, and unlike the post case it is queued even
        // when group post preloading is disabled.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = event.userId;
        messageHandler.enqueue(message);
    }
    
    @Subscribe
    public void onPostItemClick(PostItemClickEvent event) {
        // Holds the post id, which is used for tracking, as the list filter and to open the swipe
        // view.
        String url = event.post.getPostId();

        if (event.post instanceof PostDetail) {
            // The model's sticky flag, taken as false when null, is the task's argument.
            // MarkPostReadTask does the extra per-user read marking only when it is false.
            Boolean wasRead = ((PostDetail) event.post).getModel().isSticky();
            if (wasRead == null)
                wasRead = false;
            ((PostDetail) event.post).setFavorite(true);
            // The user id is read here on the calling thread and handed to the task, so the
            // background work uses the value from tap time.
            String userKey = AppController.getInstance().getSettingsStore().getUserIdOrNull();
            
            // The database writes run on the shared background executor. The post is already
            // flagged in memory by setFavorite before the task starts.
            new MarkPostReadTask(this, event, userKey).executeOnExecutor(BackgroundExecutor.getExecutor(), wasRead);
        }

        this.getTracker().onResult("PostCounter", "TapPost", url);
        TaplyticsHelper.logEvent("TapPostCombined");

        // Extra analytics events are logged only for the two group tab screens and the my-feed
        // screen.
        String currentTab = EventTracker.getCurrentScreen();
        if (currentTab.equals("Group_FeaturedReplyTime") || currentTab.equals("Group_FeaturedTop")) {
            TaplyticsHelper.logEvent("TapPostInGroup");
        }
        if ("MyFeed_Time".equals(EventTracker.getCurrentScreen())) {
            TaplyticsHelper.logEvent("TapPostInMyFeed");
        }

        // The filter is set to the tapped post id before opening. The loader's last update time
        // and the constructor arguments go to the swipe view with it.
        listController.setFilter(url);
        // This performance timer measures opening a post from the group list and starts just
        // before navigation.
        PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").start();
        postNavigator.openSwipeCommentsAt(url, listController.getLastUpdateTime(), arguments);
    }

    @Subscribe
    public void onGroupDescriptionClick(GroupDescriptionClickEvent event) {
    }

    @Subscribe
    public void onPostListScrollToBottom(RequestPostListLoadMoreEvent event) {
        getTracker().logDebug(
                "onPostListScrollToBottom isRefresh=" + isLoadingMore + " ,hasMore=" + hasMore);

        // A request is dropped only when one is in flight and more pages exist. Example:
        // isLoadingMore=true, hasMore=false still reaches loadMoreRemote; isLoadingMore=false,
        // hasMore=true sends the request and sets the flag.
        if (isLoadingMore && hasMore)
            return;

        // The flag is set before the null check on the loader, so it stays true until the finish
        // event or setLoadingMore clears it.
        isLoadingMore = true;
        if (listController != null) {
            if (hasMore) {
                // The LoadMore event is logged only when more pages are known to exist, but the
                // remote load is requested either way.
                getTracker().logCategoryEvent("PostList", "LoadMore");
            }
            listController.loadMoreRemote();
        }
    }

    @Subscribe
    public void onPostListRefresh(RequestPostListRefreshEvent event) {
        if (listController != null) {
            // The same refresh mark goes to all four list performance timers before the refresh
            // starts.
            PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark(
                    "GeneralPostListEventController.onPostListRefresh");
            PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark(
                    "GeneralPostListEventController.onPostListRefresh");
            PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark(
                    "GeneralPostListEventController.onPostListRefresh");
            PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark(
                    "GeneralPostListEventController.onPostListRefresh");

            getTracker().logCategoryEvent("PostList", "PullToRefresh");
            listController.refresh();
        }
    }

    @Subscribe
    public void onRequestOpenReviewPostList(RequestOpenReviewPostListEvent event) {
        postNavigator.openReviewPosts(event.groupId);
    }

    @Subscribe
    public void onPostListLoadMoreFinish(RequestPostLoadMoreFinishEvent event) {
        isLoadingMore = false;
    }

    @Subscribe
    public void onPostLikeClickedEvent(LikePostClickEvent event) {
        // Read-only lists reject votes with an error toast before any login or permission check.
        if (parentHost.isReadOnly()) {
            parentHost.showErrorToast();
            return;
        }

        // The event is tagged with the action name and post id before checkLogin receives it.
        event.setIds("upvote", event.postId);

        if (isLoggedIn()) {
            // isLiked true is a new upvote: value 1, needing can_upvote_post. False removes it:
            // value 0, needing can_unvote_post. Without the permission, a PermissionDeniedEvent
            // goes to the point-system channel and nothing else changes.
            if (event.isLiked) {
                if (!getNetworkHelper().hasPermission(
                        "can_upvote_post")) {
                    EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                } else {
                    if (AppController.getInstance().getAppData()
                            .checkLogin(event, eventKey)) {
                        getTracker().onResult("PostCounter", "UpvotePost", event.postId);
                        listController.upVote(event.postId, 1);
                        EventBus2.post(eventKey,
                                new UpdatePostListItemEvent(1, event.position));
                    }
                }
            } else {
                if (!getNetworkHelper().hasPermission(
                        "can_unvote_post")) {
                    EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                } else {
                    if (AppController.getInstance().getAppData()
                            .checkLogin(event, eventKey)) {
                        getTracker().onResult("PostCounter", "UnUpvotePost", event.postId);
                        listController.upVote(event.postId, 0);
                        EventBus2.post(eventKey,
                                new UpdatePostListItemEvent(0, event.position));
                    }
                }
            }
        } else {
            // Logged-out taps act only when promptLogin is set. The vote is handed to the pending
            // action handler, then the welcome screen opens with "upvote" and the post id as
            // referrer.
            if (event.promptLogin) {
                voteController.likePost(event.isLiked,
                        event.postId, event.position, eventKey);
                postNavigator.openWelcomeWithReferrer("upvote", event.postId);
            }
        }
    }

    @Subscribe
    public void onPostUnlikeClickedEvent(UnlikePostClickEvent event) {
        if (parentHost.isReadOnly()) {
            parentHost.showErrorToast();
            return;
        }

        event.setIds("downvote", event.postId);

        if (isLoggedIn()) {
            // Mirrors the like handler: a new downvote sends -1 and needs can_downvote_post, while
            // removing one sends 0 and needs can_unvote_post. No PostCounter result is tracked
            // here.
            if (event.isDisliked) {
                if (!getNetworkHelper().hasPermission(
                        "can_downvote_post")) {
                    EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                } else {
                    if (AppController.getInstance().getAppData()
                            .checkLogin(event, eventKey)) {
                        listController.downVote(event.postId, -1);
                        EventBus2.post(eventKey,
                                new UpdatePostListItemEvent(-1, event.position));
                    }
                }
            } else {
                if (!getNetworkHelper().hasPermission(
                        "can_unvote_post")) {
                    EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                } else {
                    if (AppController.getInstance().getAppData()
                            .checkLogin(event, eventKey)) {
                        listController.downVote(event.postId, 0);
                        EventBus2.post(eventKey,
                                new UpdatePostListItemEvent(0, event.position));
                    }
                }
            }
        } else {
            // Logged out, the downvote is handed to the pending action handler and the welcome
            // screen opened with "downvote" only when promptLogin is set.
            if (event.promptLogin) {
                voteController.unlikePost(event.isDisliked,
                        event.postId, event.position, eventKey);
                postNavigator.openWelcomeWithReferrer("downvote", event.postId);
            }
        }
    }

    @Subscribe
    public void onPostGroupClickedEvent(PostGroupClickEvent event) {
        this.getTracker().onResult("GroupCounter", "TapGroupFromBadge", event.groupId);
        postNavigator.openGroupPostList(event.groupId);
    }

    @Subscribe
    public void onPostLocationClickEvent(PostLocationClickEvent event) {
        postNavigator.openMap(event.locationName, event.locationAddress);
    }

    @Subscribe
    public void onPostCommentClickedEvent(CommentPostClickEvent event) {
        // The list's read-only state is passed to the comment screen along with the comment text.
        postNavigator.openPostComments(event.commentText, true, parentHost.isReadOnly());
    }

    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    /**
     * Called by the list owner after a load. Together with isLoadingMore, it decides whether
     * onPostListScrollToBottom skips a request.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Sets isLoadingMore, the flag that load-more requests check, whatever the parameter's name.
     */
    public void setLoadingMore(boolean isRefresh) {
        this.isLoadingMore = isRefresh;
    }
}
