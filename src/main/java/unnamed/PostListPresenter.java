/*
 * Reacts to post list events from the Otto bus. Taps open posts, groups, maps and comment screens
 * through the navigator; votes and group joins update the list controller and post row or status
 * events; pull-to-refresh and scroll-to-bottom drive the controller's loading. Post displays and
 * preload requests are queued as typed messages on a PostPreloadWorker, which only runs between
 * onStart and onStop. Several logged-out actions record a pending action with the action handler
 * before the welcome screen opens. refreshing and hasMore gate load-more requests and are also set
 * from outside.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.group.PreloadCommentsEvent;
import com.lordelio.android.chat.otto.group.ViewGroupWallEvent;
import com.lordelio.android.chat.otto.post.GroupStatusUpdateEvent;
import com.lordelio.android.chat.otto.post.RequestOpenReviewPostListEvent;
import com.lordelio.android.chat.otto.post.RequestPostListLoadMoreEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;
import com.lordelio.android.chat.otto.post.RequestPostLoadMoreFinishEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListItemEvent;
import com.lordelio.android.chat.otto.user.PreloadUserPostListEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.squareup.otto.Subscribe;
import com.evmevo.android.lib.ui.group.otto.CommentPostClickEvent;
import com.evmevo.android.lib.ui.group.otto.GroupHeaderClickEvent;
import com.evmevo.android.lib.ui.group.otto.GroupMembersClickEvent;
import com.evmevo.android.lib.ui.group.otto.GroupNewPostButtonClickEvent;
import com.evmevo.android.lib.ui.group.otto.JoinGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.LeaveGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.LikePostClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemDisplayEvent;
import com.evmevo.android.lib.ui.group.otto.PostLocationClickEvent;
import com.evmevo.android.lib.ui.group.otto.UnlikePostClickEvent;

/**
 * PostList Presenter
 * - Handle post list events and navigation
 */

public class PostListPresenter extends BaseDataHelper {

    BaseActivity activity;
    AppNavigator navigator;
    /**
     * groupId, listType and arguments stay null when the constructor gets no extras; listType can
     * later change on refresh.
     */
    String groupId;
    String listType;
    String eventBusKey;
    GroupPostListLoader postListController;
    PendingActionHandler actionHandler;
    /**
     * Set when a load-more starts and cleared only by the finish event or by setRefreshing.
     */
    boolean refreshing = false;

    private CommentDataManager loader;
    private ActionBar actionBar;
    private PostPreloadWorker messageWorker;
    private Bundle arguments;
    private boolean openFromGroup;

    /**
     * Set only through setHasMore; together with refreshing it decides whether load-more requests
     * are ignored.
     */
    boolean hasMore = false;

    private boolean visible = true;

    public PostListPresenter(AppNavigator navigator, GroupPostListLoader postListController, PendingActionHandler actionHandler, String eventBusKey, BaseActivity activity, Bundle extras) {
        this.navigator = navigator;
        this.activity = activity;
        this.actionBar = activity.getSupportActionBar();

        this.postListController = postListController;
        this.actionHandler = actionHandler;
        this.eventBusKey = eventBusKey;

        // The same loader is handed to the preload worker, so its attach and release follow this
        // presenter's lifecycle.
        this.loader = new CommentDataManager();

        if (extras != null) {
            this.groupId = extras.getString("group_id");
            this.listType = extras.getString("type");
            this.arguments = extras;
        }

        // The worker is created here but gets no thread until onStart calls start().
        messageWorker = new PostPreloadWorker(loader);
    }

    /**
     * The loader is attached before the worker starts, and onStop releases it before stopping the
     * worker; start and stop must alternate, since the worker's stop quits the thread that start
     * made.
     */
    @Override
    public void onStart() {
        loader.attach(activity);
        messageWorker.start();
    }

    @Override
    public void onStop() {
        loader.release();
        messageWorker.stop();
    }

    @Subscribe
    public void onDisplayPostItem(PostItemDisplayEvent event) {
        // Skips the preload while home post preloading is disabled. Type 0 carries the whole post.
        if (!getAccountStore().isDisableHomePostsPreload()) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = event.post;
            messageWorker.enqueue(msg);
        }
    }

    @Subscribe
    public void onPreloadTopComments(PreloadCommentsEvent event) {

        if (!getAccountStore().isDisableHomePostsPreload()) {
            Message msg = Message.obtain();
            // Type 1 carries only the post id and is gated by the same preload setting.
            msg.what = 1;
            msg.obj = event.postId;
            messageWorker.enqueue(msg);
        }
    }

    @Subscribe
    public void onPreloadUserPostList(PreloadUserPostListEvent event) {
        // Type 2 carries a user id and, unlike types 0 and 1, is queued whatever the preload
        // setting.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = event.userId;
        messageWorker.enqueue(msg);
    }

    /**
     * Runs on the background executor, with the post's sticky flag as its Boolean argument. Every
     * post is marked read-synced; non-sticky posts are also marked read locally under a key built
     * from groupKey, so user id "42" gives "user_posts_read_read_at_42", and a null user id gives
     * "user_posts_read_read_at_null" by string concatenation.
     */
    private class MarkPostReadTask extends AsyncTask<Boolean, Void, Void> {

        final PostItemClickEvent event;
        final String groupKey;

        MarkPostReadTask(PostItemClickEvent event, String groupKey) {
            this.event = event;
            this.groupKey = groupKey;
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            AppController.getInstance().getDbManager().markPostReadSynced(groupId, groupId, ((PostDetail) event.post).getModel());

            if (params[0].equals(Boolean.FALSE)) {
                // mark read (by user) for this post
                String userReadKey = "user_posts_read_read_at_" + groupKey;
                AppController.getInstance().getDbManager().markPostReadLocal(userReadKey, "_old", ((PostDetail) event.post).getModel());
            }

            return null;
        }
    }

    /**
     * Only PostDetail posts are marked favorite and read; tracking and navigation run for any
     * post.
     */
    @Subscribe
    public void onPostItemClick(PostItemClickEvent event) {
        final String postId = event.post.getPostId();

            if (event.post instanceof PostDetail) {
                // A missing sticky flag counts as not sticky, so the post is also marked read
                // locally.
                Boolean sticky = ((PostDetail) event.post).getModel().isSticky();
                if (sticky == null) {
                    sticky = false;
                }

                // mark it as isFavorite as true right after tapping
                ((PostDetail) event.post).setFavorite(Boolean.TRUE);

                String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
                new MarkPostReadTask(event, userId).executeOnExecutor(BackgroundExecutor.getExecutor(), sticky);
            }
        getTracker().onResult("PostCounter", "TapPost", postId);
        TaplyticsHelper.logEvent("TapPostCombined");

        String sortType = EventTracker.getSortType();
        // Group sort types add a group tap event and the MyFeed time sort a feed tap event, on top
        // of the combined event logged for every tap.
        if (sortType.equals("Group_FeaturedReplyTime") || sortType.equals("Group_FeaturedTop")) {
            TaplyticsHelper.logEvent("TapPostInGroup");
        }

        if ("MyFeed_Time".equals(EventTracker.getSortType())) {
            TaplyticsHelper.logEvent("TapPostInMyFeed");
        }

        // Opened from a group page, the post opens in the full comment screen and the group-open
        // timer is cancelled; otherwise it opens in the swipeable comment view, seeded with the
        // list's last update time and extras describing this list.
        if (openFromGroup) {
            // perf timer
            PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").cancel();
            navigator.openPostCommentsFull(postId,false,false,true);
        } else {
            Bundle extras = new Bundle();
            extras.putString("list_key", event.post.getGroupId());
            extras.putString("list_type", listType);
            extras.putBoolean("scroll_comment", false);
            extras.putBoolean("readonly", false);
            extras.putBoolean("should_finish_on_click_group", true);
            extras.putInt("post_list_loader_type", 5);
            navigator.openSwipeCommentsAt(postId, postListController.getLastUpdateTime(), extras);
        }
    }


    /**
     * Requests are ignored only while a load runs and more pages are known; in any other state
     * refreshing is set and the next page is requested, so refreshing false with hasMore false
     * still loads. Tracking is logged only when hasMore is true, by group when the event names
     * one.
     */
    @Subscribe
    public void onPostListScrollToBottom(RequestPostListLoadMoreEvent event) {
        getTracker().logDebug("onPostListScrollToBottom isRefresh=" + refreshing + " ,hasMore=" + hasMore);

        if (refreshing && hasMore) {
            // Loading more
            return;
        }

        refreshing = true;

        if (postListController != null) {
            if (hasMore) {
                if (TextUtils.isEmpty(event.groupId)) {
                    getTracker().logCategoryEvent("PostList", "LoadMore");

                } else {
                    getTracker().onResult("PostList", "LoadMore", event.groupId);

                }
            }
            postListController.loadNextPageAsync();
        }
    }

    /**
     * With extras, the controller takes the new arguments, and a non-empty list_type also replaces
     * this presenter's listType for later post taps; without extras the list just refreshes.
     * refreshing is not touched here.
     */
    @Subscribe
    public void onPostListRefresh(RequestPostListRefreshEvent event) {

        if (postListController != null) {
            if (TextUtils.isEmpty(event.groupId)) {
                getTracker().logCategoryEvent("PostList", "PullToRefresh");

            } else {
                getTracker().onResult("PostList", "PullToRefresh", event.groupId);

            }

            if (event.extras != null) {
                String listType = event.extras.getString("list_type");
                if (!TextUtils.isEmpty(listType)) {
                    this.listType = listType;
                }
                postListController.updateArguments(event.extras);
            } else {
                postListController.refresh();
            }
        }
    }

    @Subscribe
    public void onRequestOpenReviewPostList(RequestOpenReviewPostListEvent event) {
        navigator.openReviewPosts(event.groupId);
    }

    @Subscribe
    public void onPostListLoadMoreFinish(RequestPostLoadMoreFinishEvent event) {
        refreshing = false;
    }

    /**
     * isLiked true records an upvote of 1, and false clears the vote to 0; the same value goes
     * into UpdatePostListItemEvent with the row position so that the row can update.
     */
    @Subscribe
    public void onPostLikeClickedEvent(LikePostClickEvent event) {
        getTracker().logUserAction("postlist:upvote");
        event.setIds("upvote", event.postId);

        // A vote must pass the permission check and then checkLogin before the local update and the
        // row update event. A missing permission posts PermissionDeniedEvent instead.
        if (isLoggedIn()) {
            if (event.isLiked) {
                if (!getNetworkHelper().hasPermission("can_upvote_post")) {
                    EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    return;
                }

                if (!AppController.getInstance().getAppData().checkLogin(event, eventBusKey)) {
                    return;
                }

                getTracker().onResult("PostCounter", "UpvotePost", event.postId);
                postListController.upVote(event.postId, 1);

                EventBus2.post(eventBusKey, new UpdatePostListItemEvent(1, event.position));

            } else {
                if (!getNetworkHelper().hasPermission("can_unvote_post")) {
                    EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    return;
                }

                if (!AppController.getInstance().getAppData().checkLogin(event, eventBusKey)) {
                    return;
                }

                getTracker().onResult("PostCounter", "UnUpvotePost", event.postId);
                postListController.upVote(event.postId, 0);

                EventBus2.post(eventBusKey, new UpdatePostListItemEvent(0, event.position));

            }
        } else {
            // Logged-out taps without promptLogin do nothing beyond the tracking above.
            if (event.promptLogin) {
                actionHandler.likePost(event.isLiked, event.postId, event.position, eventBusKey);
                navigator.openWelcomeWithReferrer("upvote", event.postId);
            }
        }
    }

    /**
     * Mirrors the like handler, with -1 for a downvote and 0 to clear it, but logs no result
     * counter and checks can_downvote_post or can_unvote_post.
     */
    @Subscribe
    public void onPostUnlikeClickedEvent(UnlikePostClickEvent event) {
        getTracker().logUserAction("postlist:downvote");
        event.setIds("downvote", event.postId);

        if (isLoggedIn()) {
            if (event.isDisliked) {
                if (!getNetworkHelper().hasPermission("can_downvote_post")) {
                    EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    return;
                }

                if (!AppController.getInstance().getAppData().checkLogin(event, eventBusKey)) {
                    return;
                }

                postListController.downVote(event.postId, -1);

                EventBus2.post(eventBusKey, new UpdatePostListItemEvent(-1, event.position));

            } else {
                if (!getNetworkHelper().hasPermission("can_unvote_post")) {
                    EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    return;
                }

                if (!AppController.getInstance().getAppData().checkLogin(event, eventBusKey)) {
                    return;
                }

                postListController.downVote(event.postId, 0);

                EventBus2.post(eventBusKey, new UpdatePostListItemEvent(0, event.position));

            }
        } else {
            // Unlike
            if (event.promptLogin) {
                actionHandler.unlikePost(event.isDisliked, event.postId, event.position, eventBusKey);
                navigator.openWelcomeWithReferrer("downvote", event.postId);
            }
        }
    }

    /**
     * showCachedList returns the row position that the GroupStatusUpdateEvent then carries.
     * Joining sets status 1 and the group flag under the my-group cache key; logged out, the join
     * is kept as a pending action before the welcome screen opens.
     */
    @Subscribe
    @Deprecated
    public void onJoinGroupClick(JoinGroupClickEvent event) {
        if (isLoggedIn()) {
            getTracker().onResult("GroupCounter", "JoinGroup", event.groupId);
            int position = postListController.showCachedList(event.groupId);

            // Invoke request
            AppController.getInstance().getProfile().joinGroup(event.groupId, "");
            getApiService().setGroupStatus(event.groupId, 1);
            getApiService().setGroupFlagByUrl(new MyGroupRequestParams().cacheKey(), event.groupId, true);

            EventBus2.post(this.eventBusKey, new GroupStatusUpdateEvent(event.groupId, position));
        } else {
            actionHandler.joinGroup(event.groupId, this.eventBusKey);
            navigator.openWelcomeWithReferrer("group-join", event.groupId);
        }
    }

    /**
     * Leaving sets status 0 and updates the relation under the same cache key; logged out, no
     * pending action is kept and only the welcome screen opens.
     */
    @Subscribe
    @Deprecated
    public void onLeaveGroupClick(LeaveGroupClickEvent event) {
        if (isLoggedIn()) {
            int position = postListController.showEmptyList(event.groupId);

            AppController.getInstance().getProfile().leaveGroup(event.groupId, "");
            getApiService().setGroupStatus(event.groupId, 0);
            getApiService().setGroupRelation(new MyGroupRequestParams().cacheKey(), event.groupId);
            EventBus2.post(this.eventBusKey, new GroupStatusUpdateEvent(event.groupId, position));
        } else {
            navigator.openWelcomeWithReferrer("group-leave", event.groupId);
        }
    }

    @Subscribe
    public void onPostGroupClickedEvent(PostGroupClickEvent event) {
        getTracker().onResult("GroupCounter", "TapGroupFromBadge", event.groupId);
        navigator.openGroupPostList(event.groupId);
    }

    /**
     * Logged out, the group is kept as a pending action and the welcome screen opens with the
     * upload referrer.
     */
    @Subscribe
    public void onGroupNewPostButtonClick(GroupNewPostButtonClickEvent event) {
        if (isLoggedIn()) {
            navigator.openPostCreate(event.groupId, false, "");
        } else {
            actionHandler.openGroup(event.groupId, false, "");
            navigator.openWelcomeFromReferrer("upload");
        }
    }

    @Subscribe
    public void onGroupMembersClickEvent(GroupMembersClickEvent event) {
        navigator.openGroupMembers(event.groupId);
    }

    @Subscribe
    public void onGroupHeaderClick(GroupHeaderClickEvent event) {
        navigator.openGroupDetail(event.groupId);
    }

    @Subscribe
    public void onPostLocationClickEvent(PostLocationClickEvent event) {
        navigator.openMap(event.locationName, event.locationAddress);
    }

    @Subscribe
    public void onPostCommentClickedEvent(CommentPostClickEvent event) {
        navigator.openPostComments(event.commentText, true, false);
    }

    @Subscribe
    public void onViewGroupWallEvent(ViewGroupWallEvent event) {
        getTracker().onResult("GroupCounter", "TapGroupComment", event.groupId);
        navigator.openGroupWall(event.groupId, event.groupUrl, false);
    }

    /**
     * Read on each call, so a login during this presenter's life takes effect at once.
     */
    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    /**
     * Together with refreshing, this gates onPostListScrollToBottom.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Chooses which comment screen onPostItemClick opens.
     */
    public void setOpenFromGroup(boolean openFromGroup) {
        this.openFromGroup = openFromGroup;
    }
}
