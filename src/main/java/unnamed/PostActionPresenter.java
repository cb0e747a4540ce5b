/*
 * Handles bus events from a post's action buttons: votes, coin sends, group, location and follow
 * taps, and comment sort changes. Vote and coin handlers check the login state first. A logged-out
 * vote tap with promptLogin set, or any logged-out coin tap, is queued on the pending-action
 * handler and the welcome screen opens. Votes and coin ratings go through the shared vote manager,
 * and results are broadcast on the scope bus as UpdatePostItemEvent or UpdateUserFollowEvent for
 * the detail presenter to apply. A main-thread handler exists only between onStart and onStop and
 * schedules the delayed coin counter.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.coin.AnimateCookiesEvent;
import com.lordelio.android.chat.otto.coin.SendCookieToPostEvent;
import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.lordelio.android.chat.otto.post.GroupMetaClickEvent;
import com.lordelio.android.chat.otto.post.UpdatePostItemEvent;
import com.lordelio.android.chat.otto.user.UpdateUserFollowEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.lordelio.android.group.core.otto.response.SendCoinResponseEvent;
import com.evmevo.android.comments.otto.ChangeCommentOrderEvent;
import com.evmevo.android.lib.ui.group.otto.CommentOrderChangeEvent;
import com.evmevo.android.lib.ui.group.otto.FollowUserEvent;
import com.evmevo.android.lib.ui.group.otto.LikePostClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostLocationClickEvent;
import com.evmevo.android.lib.ui.group.otto.UnfollowUserEvent;
import com.evmevo.android.lib.ui.group.otto.UnlikePostClickEvent;
import com.squareup.otto.Subscribe;

// This presents the action buttons taps, e.g. up/down votes and coins
public class PostActionPresenter extends BaseEventHandler {
    /**
     * Added as a child in the constructor, so BaseEventHandler starts and stops it with this
     * presenter. It holds actions queued while logged out.
     */
    PendingActionHandler postActionHandler;
    /**
     * Shared with the detail presenter, which created it; it performs the actual upvote, downvote
     * and coin rating calls.
     */
    PostActionPresenter2 voteManager;
    BaseActivity activity;
    /**
     * Created in onStart and cleared in onStop, so delayed coin work can only be scheduled while
     * started.
     */
    private Handler mainHandler;
    private boolean isEnabled = true;
    /**
     * When true and an activity is set, a group tap finishes the activity instead of opening that
     * group's post list.
     */
    boolean finishOnTap = false;
    // event bus scope
    String scopeId;

    AppNavigator navHelper;
    private PostHelper postHelper;
    private ActionBar actionBar;

    private PostDetailPresenter postDetailPresenter;

    /**
     * The navigator comes from the activity and must exist before the pending-action handler is
     * built around it.
     */
    public PostActionPresenter(PostDetailPresenter detailPresenter, BaseActivity activity, PostActionPresenter2 voteManager, String scopeId, boolean finishOnTap) {
        this.postDetailPresenter = detailPresenter;
        this.voteManager = voteManager;

        this.activity = activity;
        this.navHelper = activity.getNavHelper();
        this.postActionHandler = new PendingActionHandler(navHelper);
        this.scopeId = scopeId;
        this.actionBar = activity.getSupportActionBar();
        this.finishOnTap = finishOnTap;
        this.postHelper = new PostHelper(activity);

        addChildHandler(this.postActionHandler);
    }

    @Override
    public void onStart() {
        super.onStart();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStop() {
        super.onStop();
        mainHandler = null;
    }

    @Subscribe
    public void onGroupMetaClicked(GroupMetaClickEvent event) {
        // Null or empty group ids are ignored and nothing opens.
        if (event.groupId != null && event.groupId.length() > 0) {
            navHelper.openGroupPostList(event.groupId);
        }
    }

    @Subscribe
    public void onPostLikeClickedEvent(final LikePostClickEvent event) {
        // When the detail presenter requires login, only a toast appears; no tracking, vote or
        // queueing happens.
        if (postDetailPresenter.isLoginRequired()) {
            postDetailPresenter.showLoginToast();
        } else {
            getTracker().logUserAction("post:upvote");
            // Tags the event with its action name and post id before any branch checks or queues
            // it.
            event.setIds("upvote", event.postId);

            if (isLoggedIn()) {
                // isLiked true adds an upvote and posts score position 1. False withdraws the
                // vote, which needs the separate unvote permission and posts position 0.
                if (event.isLiked) {
                    // Without the permission, a PermissionDeniedEvent goes to the point-system
                    // channel and no vote is sent.
                    if (!getNetworkHelper().hasPermission("can_upvote_post")) {
                        EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    } else if (AppController.getInstance().getAppData().checkLogin(event, scopeId)) {
                        voteManager.upvotePost();
                        getTracker().onResult("PostCounter", "UpvotePost", event.postId);
                        // The detail presenter shifts the score by the new position minus the old
                        // user score. For example, going from 0 to 1 adds 1 to the score.
                        EventBus2.post(scopeId, new UpdatePostItemEvent(event.postId, 1));
                    }
                } else {
                    if (!getNetworkHelper().hasPermission("can_unvote_post")) {
                        EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    } else if (AppController.getInstance().getAppData().checkLogin(event, scopeId)) {
                        voteManager.upvotePost();
                        getTracker().onResult("PostCounter", "UnUpvotePost", event.postId);
                        EventBus2.post(scopeId, new UpdatePostItemEvent(event.postId, 0));
                    }
                }
            } else if (event.promptLogin) {
                postActionHandler.queueEvent(event, scopeId);
                navHelper.openWelcomeWithReferrer("upvote", event.postId);
            }
        }
    }

    @Subscribe
    public void onPostUnlikeClickedEvent(final UnlikePostClickEvent event) {
        if (postDetailPresenter.isLoginRequired()) {
            postDetailPresenter.showLoginToast();
        } else {
            getTracker().logUserAction("post:downvote");
            event.setIds("downvote", event.postId);

            if (isLoggedIn()) {
                // Mirrors the like handler: isDisliked true posts position -1 and withdrawing
                // posts 0. A downvote on a post the user had upvoted (user score 1) lowers the
                // score by 2.
                if (event.isDisliked) {
                    if (!getNetworkHelper().hasPermission("can_downvote_post")) {
                        EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    } else if (AppController.getInstance().getAppData().checkLogin(event, scopeId)) {
                        voteManager.downvotePost();
                        EventBus2.post(scopeId, new UpdatePostItemEvent(event.postId, -1));
                    }
                } else {
                    if (!getNetworkHelper().hasPermission("can_unvote_post")) {
                        EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    } else if (AppController.getInstance().getAppData().checkLogin(event, scopeId)) {
                        voteManager.downvotePost();
                        EventBus2.post(scopeId, new UpdatePostItemEvent(event.postId, 0));
                    }
                }
            } else if (event.promptLogin) {
                postActionHandler.queueEvent(event, scopeId);
                navHelper.openWelcomeWithReferrer("downvote", event.postId);
            }

        }
    }

    @Subscribe
    public void onPostGroupClickedEvent(final PostGroupClickEvent event) {
        getTracker().onResult("GroupCounter", "TapGroupFromBadge", event.groupId);
        // finishOnTap takes precedence over navigation only while the activity reference is set.
        if (finishOnTap && activity != null) {
            activity.finish();
        } else {
            navHelper.openGroupPostList(event.groupId);
        }
    }

    @Subscribe
    public void onGroupClickEvent(GroupClickEvent event) {
        // The event's group is a PostItem whose key serves as the group id; a null group does
        // nothing, not even tracking.
        PostItem item = event.group;
        if (item != null) {
            getTracker().onResult("GroupCounter", "TapGroupFromPost", item.getKey());
            if (finishOnTap && activity != null) {
                activity.finish();
            } else {
                navHelper.openGroupPostList(item.getKey());
            }
        }
    }

    @Subscribe
    public void onPostLocationClickEvent(PostLocationClickEvent event) {
        navHelper.openMap(event.latitude, event.longitude);
    }

    @Subscribe
    public void onCommentOrderChangeEvent(CommentOrderChangeEvent event) {
        // Order types 1 and 2 each post a ChangeCommentOrderEvent to the bus named by the detail
        // presenter's group id and track the change; any other type is ignored.
        if (event.orderType == 1) {
            EventBus2.post(postDetailPresenter.getGroupId(), new ChangeCommentOrderEvent(1, false, true));
            getTracker().onResult("PostCounter", "ChangeSortByHot", postDetailPresenter.getPostId());
        } else if (event.orderType == 2) {
            EventBus2.post(postDetailPresenter.getGroupId(), new ChangeCommentOrderEvent(2, false, true));
            getTracker().onResult("PostCounter", "ChangeSortByFresh", postDetailPresenter.getPostId());

        }
    }

    @Subscribe
    public void onSendCookieToPost(final SendCookieToPostEvent inEvent) {
        // A tap that RecentCallTracker counts as recent is dropped. Under Robolectric every tap
        // passes this check.
        if (TestEnvironment.isRobolectric() || !RecentCallTracker.isRecentlyCalled("send-post-cookie")) {
            getTracker().onResult("PostCounter", "TapCoinPost", inEvent.post.getPostId());

            if (isLoggedIn()) {
                inEvent.setIds("post-coin", inEvent.post.getPostId());

                if (AppController.getInstance().getAppData().checkLogin(inEvent, scopeId)) {
                    // Verify that post isn't op, or opted out
                    if (inEvent.post.getOwnerName() != null &&
                            inEvent.post.getOwnerId() != null) {

                        // Reached only when both the owner name and owner id are set. The poster's
                        // own post and special-type posts refuse coins, show a toast and track
                        // TapCoinOpSelf.
                        String currentUserId = getNetworkHelper().getUser().getUserId();
                        if (inEvent.post.getOwnerId().equals(currentUserId) || ((PostDetail) inEvent.post).isSpecialType()) {
                            Toast.makeText(activity, activity.getString(2131297314), Toast.LENGTH_LONG).show();
                            getTracker().onResult("PostCounter", "TapCoinOpSelf", inEvent.post.getPostId());
                        } else if (!isEnoughCoins(inEvent.amount)) {
                            SnackbarHelper.makeSnackbar(activity, PostActionClickListener.create(this), 2131296918, 2131296922, 2131689779, 2131689778).show();
                        } else {
                            // The rating is sent first, then the cookie animation is requested on
                            // the global bus, then the counter view is scheduled.
                            voteManager.setRating(currentUserId, inEvent.amount);

                            EventBus2.post(new AnimateCookiesEvent());

                            // Anonymous posts keep receiver null, so the counter names no owner.
                            String receiver = null;
                            if (inEvent.post.isAnonymous()) {
                            } else {
                                receiver = inEvent.post.getOwnerName();
                            }

                            // Shows the counter over the content view after 1000 ms, tagged with
                            // the post id. mainHandler must be set here, which holds only between
                            // onStart and onStop.
                            mainHandler.postDelayed(new CoinPostCounterTask(ViewFinder.findView(activity, android.R.id.content), Clock.now(), receiver, inEvent.amount).setTag(inEvent.post.getPostId()), 1000);
                        }
                    }
                }
            } else {
                // Unlike votes, logged-out coin taps are queued unconditionally and with a null
                // scope.
                postActionHandler.queueEvent(inEvent, null);
                navHelper.openWelcomeWithReferrer("post-coin", inEvent.post.getPostId());
            }
        }
    }

    /**
     * Opens the badge rules from the insufficient-coins snackbar; does nothing when no navigator
     * was obtained.
     */
    void onViewClicked(View view) {
        if (navHelper != null) {
            navHelper.openBadgeRulesLink();
        }
    }

    @Subscribe
    public void onSendCoinResponse(SendCoinResponseEvent event) {
        // Success is logged with the event's username; a failure shows the response's error
        // message as a toast.
        if (event.response.success) {
            AppController.getInstance().getOmSdk().postEvent("PostCounter", "CoinPostSendSuccess", event.username, 1L);
        } else {
            String action = "send-post-coin-error";
            // We only show the toast maximum once 10 seconds
            if (!RecentCallTracker.isRecentlyCalled(action, 10000L)) {
                Toast.makeText(activity, event.response.errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Subscribe
    public void onFollowUser(FollowUserEvent event) {
        // When logged in, the follow reaction is sent and the post is marked as followed on the
        // scope bus.
        if (isLoggedIn()) {
            AppController.getInstance().getProfile().sendReaction(event.userId, 1, scopeId);
            EventBus2.post(scopeId, new UpdateUserFollowEvent(event.postId, true));
            getTracker().onResult("UserCounter", "TapFollowFromPost", event.userId);

        } else {
            // When logged out, a not-following update is posted for the post before the welcome
            // screen opens; nothing is queued.
            EventBus2.post(scopeId, new UpdateUserFollowEvent(event.postId, false));
            navHelper.openWelcome();
        }
    }

    @Subscribe
    public void onUnFollowUser(UnfollowUserEvent event) {
        if (isLoggedIn()) {
            // Unfollow uses sendReactionAlt with the same arguments that follow passes to
            // sendReaction. When logged out, no state update is posted.
            AppController.getInstance().getProfile().sendReactionAlt(event.userId, 1, scopeId);
            EventBus2.post(scopeId, new UpdateUserFollowEvent(event.postId, false));
            getTracker().onResult("UserCounter", "TapUnfollowFromPost", event.userId);

        } else {
            navHelper.openWelcome();
        }
    }

    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    /**
     * Spending the whole balance is allowed: 10 available minus 10 is 0, which passes, while 10
     * minus 11 fails.
     */
    private boolean isEnoughCoins(float amount) {
        return getAccountStore().getAvailableBalance() - amount >= 0;
    }
}
