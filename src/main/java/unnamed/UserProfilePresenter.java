/*
 * Handles user actions raised on the event bus for profile screens: blocking, chat requests, coin
 * votes, reports, follows and follow lists. It receives events only between onStart and onStop.
 * Handlers that need an account check sign-in first and, when signed out, queue the event on the
 * PendingActionHandler and open the welcome screen. Block and unblock change a count through
 * updateUserCounts, and their failure events apply the opposite change. Many handlers end by
 * posting UserStatusResponseEvent, which this class also receives to replay a vote held in
 * pendingVote once the target's status is known.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.user.ProfileActivity;
import com.lordelio.android.chat.otto.msg.ChatRequestDialogDismissEvent;
import com.lordelio.android.chat.otto.notif.UnreadMessageUpdate;
import com.lordelio.android.chat.otto.room.BlockRoomEvent;
import com.lordelio.android.chat.otto.room.SyncRoomEvent;
import com.lordelio.android.chat.otto.room.UnblockRoomEvent;
import com.lordelio.android.chat.otto.user.ChatRequestAcceptEvent;
import com.lordelio.android.chat.otto.user.ChatRequestCheckEvent;
import com.lordelio.android.chat.otto.user.ChatRequestRejectEvent;
import com.lordelio.android.chat.otto.user.ChatRequestSendEvent;
import com.lordelio.android.chat.otto.user.ChatRoomEvent;
import com.lordelio.android.chat.otto.user.FollowUserEvent;
import com.lordelio.android.chat.otto.user.FollowUserWithNotiEvent;
import com.lordelio.android.chat.otto.user.OpenFollowListEvent;
import com.lordelio.android.chat.otto.user.PromptReportUserEvent;
import com.lordelio.android.chat.otto.user.RequestUpdateActionBarEvent;
import com.lordelio.android.chat.otto.user.RequestUserBlockToggleEvent;
import com.lordelio.android.chat.otto.user.RequestUserVoteEvent;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;
import com.lordelio.android.chat.otto.user.UnfollowUserEvent;
import com.lordelio.android.chat.otto.user.UnfollowUserWithNotiEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;
import com.lordelio.android.chat.otto.user.UserVoteEvent;
import com.lordelio.android.group.core.otto.BlockUserFailedEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.lordelio.android.group.core.otto.UnblockUserFailedEvent;
import com.lordelio.android.group.core.otto.response.SendCoinResponseEvent;
import com.lordelio.android.group.core.otto.response.UserChatMessageInjectEvent;
import com.lordelio.android.group.core.otto.response.UserReportDoneResponseEvent;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;
import com.lordelio.android.group.core.otto.response.UserVoteResponseEvent;
import com.evmevo.android.comments.otto.integration.AuthorNameClickedEvent;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

public class UserProfilePresenter extends ToastPresenter {
    /**
     * Used for dialogs, snackbars and API tasks; onUserVoteEvent and the toast runnable skip their
     * work when it is null.
     */
    BaseActivity activity;
    /**
     * Taken from the activity; opens profiles, welcome screens, follow lists and the badge rules
     * link.
     */
    AppNavigator navHelper;

    /**
     * retryIfStale acts only when this is zero or more, so -1 means no timestamp.
     */
    private long lastTimestamp = -1;
    /**
     * Holds events queued while signed out; it is registered with addListener in the constructor.
     */
    PendingActionHandler dispatcher;
    /**
     * Set in onPause and cleared in onResume; the chat-check and follow handlers drop events while
     * it is true.
     */
    private boolean isPaused;
    private String pendingUsername = null;
    /**
     * A vote waiting for its target's status; handleUserVote clears it on entry and sets it again
     * when it defers.
     */
    private RequestUserVoteEvent pendingVote;
    private ActionBar actionBar;

    public UserProfilePresenter(BaseActivity activity) {
        this.activity = activity;
        this.navHelper = activity.getNavHelper();

        actionBar = activity.getSupportActionBar();

        dispatcher = new PendingActionHandler(navHelper);

        addListener(dispatcher);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        retryIfStale();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    private boolean isWithinLimit(float point) {
        // The available coin balance minus the cost must not go below zero. For example, 3 - 3 =
        // 0 passes and 3 - 4 = -1 fails.
        return getAccountStore().getAvailableBalance() - point >= 0.f;
    }

    @Subscribe
    public void onUserProfileEvent(UserProfileEvent e) {
        // Opens the profile only when navHelper exists, with both boolean flags false.
        if (navHelper != null) {
            navHelper.openProfile(e.userId, e.username, false, false);
        }
    }

    @Subscribe
    public void onUserStatusResponseEvent(UserStatusResponseEvent e) {
        // Replays the vote that handleUserVote deferred for missing status, with throttling off,
        // once its target's status is known; until then the vote stays pending.
        if (pendingVote != null && getApiService().getPostManager().isAnyExpired(
                getApiService().getPostManager().findUser(pendingVote.userId, null, true))) {
            handleUserVote(pendingVote, false);
        }
    }

    @Subscribe
    public void onRequestUserBlockToggleEvent(RequestUserBlockToggleEvent e) {
        // Decides whether the block dialog or the unblock event follows; it stays false for the
        // two "already" toasts.
        boolean handled = false;
        if (isLoggedIn()) {
            String me = getNetworkHelper().getUserIdOrNull();
            // Requests about oneself, or with no own id, are ignored.
            if (me != null && !me.equals(e.userId)) {
                UserProfile2 userProfile = getApiService().getPostManager().findUser(e.userId, null, true);
                if (userProfile != null) {
                    // Example: known status, isFollowedOrFalse true and e.blocked true gives
                    // "Already Blocked!" and nothing else; false with e.blocked true falls through
                    // to the confirm dialog.
                    if (getApiService().getPostManager().isAnyExpired(userProfile)) {
                        // Status already known
                        if (userProfile.isFollowedOrFalse() && e.blocked) {
                            EventBus2.post(new ToastMessageEvent("Already Blocked!"));
                        } else if (!userProfile.isFollowedOrFalse() && !e.blocked) {
                            EventBus2.post(new ToastMessageEvent("Already Unblocked!"));
                        } else {
                            handled = true;
                        }
                    } else {
                        // Fetch the user's status
                        ArrayList<String> list = new ArrayList<>();
                        list.add(userProfile.getUsername());
                        // The block flow continues below without waiting for this status fetch.
                        new GroupApiTaskController(activity).sendUserAction(list, null);
                        handled = true;
                    }

                    if (handled) {
                        // The profile's cover URL serves as the room id for both the dialog and
                        // the unblock event.
                        String roomId = userProfile.getCoverUrl();
                        if (e.blocked) {
                            // Ask to block
                            activity.getDialogHelper().showBlockConfirmDialog(roomId, e.userId, userProfile.getSignature());
                        } else {
                            // Unblock
                            EventBus2.post(new UnblockRoomEvent(e.userId, roomId));
                        }
                    }
                }
            }
        } else {
            // Signed out, the event is queued and the welcome screen opens with referrer
            // user-block and the target id.
            dispatcher.queueEvent(e, null);
            navHelper.openWelcomeWithReferrer("user-block", e.userId);
        }
    }

    @Subscribe
    public void onBlockRoom(BlockRoomEvent e) {
        // Nothing happens for an empty room id; without network only the no-network dialog shows.
        if (!TextUtils.isEmpty(e.roomId)) {
            if (!AppContext.getInstance().isNetworkConnected()) {
                activity.getDialogHelper().showNoNetworkDialog();
            } else {
                // Raises the last count by one before the block call; onBlockUserFailed lowers it
                // by one again, and the unblock pair mirrors this with -1 then +1.
                getApiService().getPostManager().updateUserCounts(e.roomId, 0, 0, 1);
                AppController.getInstance().getProfile().blockUser(e.roomId, null, true, null);
                // This status event makes this class retry a pending vote and makes a registered
                // FollowUserPresenter reload its user.
                EventBus2.post(new UserStatusResponseEvent());
                EventBus2.post(new RequestUpdateActionBarEvent());
                EventBus2.post(new ToastMessageEvent("User blocked"));
            }
        }
    }

    @Subscribe
    public void onBlockUserFailed(BlockUserFailedEvent e) {
        if (!TextUtils.isEmpty(e.userId)) {
            // Undoes the +1 applied in onBlockRoom.
            getApiService().getPostManager().updateUserCounts(e.userId, 0, 0, -1);
            EventBus2.post(new UserStatusResponseEvent());
            EventBus2.post(new RequestUpdateActionBarEvent());
            EventBus2.post(new ToastMessageEvent("Failed to block user"));
        }
    }

    @Subscribe
    public void onUnblockRoom(UnblockRoomEvent e) {
        if (!TextUtils.isEmpty(e.roomId)) {
            if (!AppContext.getInstance().isNetworkConnected()) {
                activity.getDialogHelper().showNoNetworkDialog();
            } else {
                getApiService().getPostManager().updateUserCounts(e.roomId, 0, 0, -1);
                AppController.getInstance().getProfile().blockUser(e.roomId, null, false, null);
                EventBus2.post(new UserStatusResponseEvent());
                EventBus2.post(new RequestUpdateActionBarEvent());
                EventBus2.post(new ToastMessageEvent("User unblocked"));
            }
        }
    }

    @Subscribe
    public void onUnblockUserFailed(UnblockUserFailedEvent e) {
        if (!TextUtils.isEmpty(e.userId)) {
            // Undoes the -1 applied in onUnblockRoom.
            getApiService().getPostManager().updateUserCounts(e.userId, 0, 0, 1);
            EventBus2.post(new UserStatusResponseEvent());
            EventBus2.post(new RequestUpdateActionBarEvent());
            EventBus2.post(new ToastMessageEvent("Failed to unblock user"));
        }
    }

    private void retryIfStale() {
        // Example: a timestamp taken 12000 ms ago gives diff 12000 > 10000, so the status update
        // runs with pendingUsername; at -1 nothing happens.
        if (lastTimestamp >= 0) {
            long diff = Clock.elapsedSince(lastTimestamp);
            if (diff > 10 * 1000) { // 10sec
                updateUserStatus(pendingUsername, false);
            }
        }
    }

    private void updateUserStatus(String userId, boolean bc) {
    }

    @Subscribe
    public void onChatRequestCheckEvent(ChatRequestCheckEvent e) {
        // Ignored while paused; setIds labels the event user-chat-request before checkLogin or the
        // queue use it.
        if (!isPaused) {
            e.setIds("user-chat-request", e.userId);

            if (isLoggedIn()) {
                String me = getNetworkHelper().getUserIdOrNull();
                if (me != null && !me.equals(e.userId)) {
                    // Without can_start_chat, PermissionDeniedEvent goes to the point system
                    // channel instead.
                    if (getNetworkHelper().hasPermission("can_start_chat")) {
                        ProfileModel user = ProfileModel.forProfile(getApiService().getPostManager().findUser(e.userId, null, true));
                        // Earlier chat history or staff status opens chat via
                        // AuthorNameClickedEvent with the login name; otherwise a request dialog
                        // shows only for a regular user that canRequestChat allows, passing the
                        // post count.
                        if (ProfileActivity.hasChatBefore(user.getProfile()) || user.isStaff()) {
                            // Direct chat
                            getTracker().trackEvent("ChatCounter", "StartChatting", getNetworkHelper().getUserIdOrNull());
                            AuthorNameClickedEvent event = new AuthorNameClickedEvent(user.getLoginName());
                            EventBus2.post(null, event);
                        } else {
                            if (AppController.getInstance().getAppData().checkLogin(e, null)) {
                                if (user.isRegularUser()) {
                                    // Send request
                                    if (AppController.getInstance().getDbManager().getUserListStore().canRequestChat(user.getProfile())) {
                                        activity.getDialogHelper().showUserChatRequestMessageDialog(e.userId, user.getPostCount());
                                    }
                                }

                            }
                        }
                    } else {
                        EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    }
                }
            } else {
                dispatcher.queueEvent(e, null);
                navHelper.openWelcomeWithReferrer("user-chat-request", e.userId);
            }

        }
    }

    @Subscribe
    public void onChatRequestAcceptEvent(ChatRequestAcceptEvent e) {
        AppController.getInstance().getProfile().answerChatRequest(e.userId, true, null);
    }

    @Subscribe
    public void onChatRequestRejectEvent(ChatRequestRejectEvent e) {
        AppController.getInstance().getProfile().answerChatRequest(e.userId, false, null);
    }

    @Subscribe
    public void onChatRequestSendEvent(ChatRequestSendEvent e) {
        // Repeated sends inside RecentCallTracker's window for chat-request-send are dropped
        // without feedback.
        if (!RecentCallTracker.isRecentlyCalled("chat-request-send")) {
            // requestType is the cost checked against the balance: with balance 5, a requestType
            // of 3 proceeds and 6 shows the snackbar.
            if (isWithinLimit(e.requestType)) {
                // The action and coin award go out first, then the status refresh and the dialog
                // dismissal.
                getApiService().getPostManager().applyUserAction(e.userId, 1, false, null);
                AppController.getInstance().getProfile().awardCoins(e.userId, e.nickname, e.requestType, null);
                EventBus2.post(new UserStatusResponseEvent());
                EventBus2.post(new ChatRequestDialogDismissEvent());
            } else {
                SnackbarHelper.makeSnackbar(activity, ProfileFirstClickListener.create(this), 2131296918, 2131296922, 2131689779, 2131689778).show();
            }
        }
    }

    void onCloseClicked(View view) {
        if (navHelper != null) {
            navHelper.openBadgeRulesLink();
        }
    }

    @Subscribe
    public void onRequestUserVoteEvent(RequestUserVoteEvent e) {
        handleUserVote(e, false);
    }

    public void handleUserVote(RequestUserVoteEvent e, boolean throttle) {
        // Both callers in this class pass false, so this check is skipped for them.
        if (throttle && RecentCallTracker.isRecentlyCalled("user-vote", 1000)) {
            return;
        }
        // Cleared first so a replayed vote is consumed; the status branch below sets it again if
        // the target's status is still unknown.
        pendingVote = null;

        if (e.vote > 0) {
            AppController.getInstance().getOmSdk()
                    .trackEvent("UserCounter", "TapCoinUser", e.userId);
        } else if (e.vote < 0) {
        }

        if (isLoggedIn()) {
            final String me = getNetworkHelper().getUserIdOrNull();
            if (me != null) {
                // A vote for oneself is never sent: a positive one shows the snackbar, anything
                // else does nothing.
                if (me.equals(e.userId)) {
                    if (e.vote > 0) {
                        AppController.getInstance().getOmSdk()
                                .trackEvent("UserCounter", "TapCoinSelf", me);
                        SnackbarHelper.makeSnackbar(activity, ProfileSecondClickListener.create(this), 2131296918, 2131296922, 2131689779, 2131689778).show();
                    } else if (e.vote < 0) {
                        // TODO: self-down-vote?
                    }
                } else {
                    UserProfile2 userProfile = getApiService().getPostManager().findUser(e.userId, null, true);
                    boolean proceed = false;
                    if (userProfile != null) {

                        // A vote of 0 counts as a downvote here and in the signed-out referrer.
                        String label = (e.vote > 0) ? "user-coin" : "user-downvote";
                        e.setIds(label, e.userId);
                        if (AppController.getInstance().getAppData().checkLogin(e, null)) {
                            // The vote is the cost: vote 3 with balance 2 gives -1 and stops at
                            // the snackbar; a negative vote raises the result, so -1 with balance
                            // 0 gives 1 and passes.
                            if (!isWithinLimit(e.vote)) {
                                SnackbarHelper.makeSnackbar(activity, ProfileThirdClickListener.create(this), 2131296918, 2131296922, 2131689779, 2131689778).show();
                                return;
                            }

                            // Known status lets the vote go out now; otherwise it is parked and a
                            // status fetch starts, and onUserStatusResponseEvent later calls back
                            // here.
                            if (getApiService().getPostManager().isAnyExpired(userProfile)) {
                                proceed = true;
                            } else {
                                // Vote again once the user's status arrives
                                pendingVote = e;
                                ArrayList<String> list = new ArrayList<>();
                                list.add(userProfile.getUsername());
                                new GroupApiTaskController(activity).sendUserAction(list, null);
                            }
                        }
                    }

                    // proceed stays false when the profile is missing, checkLogin fails or the
                    // vote is deferred; the UserVoteEvent carries an empty post id.
                    if (proceed) {
                        if (FeatureGate.isAtLeast(10)) {
                            AppController.getInstance().getOmSdk()
                                    .getLogger().log("ON_REQUEST_USER_VOTE_EVENT", "USER_EXPERIENCE", "from: " + me + " score: " + e.vote + " to: " + e.userId);
                        }
                        EventBus2.post(new UserVoteEvent(e.userId, e.vote, ""));

                    }
                }
            }
        } else {
            // Signed out, the event is queued and the referrer picked by sign, so vote 0 gives
            // user-downvote.
            dispatcher.queueEvent(e, null);
            String referrer;
            if (e.vote > 0) {
                referrer = "user-coin";
            } else {
                referrer = "user-downvote";
            }
            navHelper.openWelcomeWithReferrer(referrer, e.userId);
        }
    }

    /**
     * onCloseClicked, onDismissClicked and onActionClicked do the same; each snackbar listener
     * calls one of them.
     */
    void onDismissClicked(View view) {
        if (navHelper != null) {
            navHelper.openBadgeRulesLink();
        }
    }

    void onActionClicked(View view) {
        if (navHelper != null) {
            navHelper.openBadgeRulesLink();
        }
    }

    @Subscribe
    public void onUserVoteEvent(UserVoteEvent e) {
        if (activity != null) {
            // A positive vote is a coin: the coins go to the user as well as the rating.
            if (e.vote > 0) {
                AppController.getInstance().getProfile().sendCoinsToUser(getNetworkHelper().getUserIdOrNull(), e.userId, e.vote, null);
            }
            // The vote is sent for every sign, after any coins.
            AppController.getInstance().getProfile().voteUser(e.userId, e.vote, e.postId, null);
            EventBus2.post(new UserStatusResponseEvent());
        }
    }

    @Subscribe
    public void onUserVoteResponseEvent(UserVoteResponseEvent e) {
        if (e.success) { // success
            // On success a score above zero gives "Cookie sent!", zero or below "Crap sent!".
            if (e.score > 0) {
                EventBus2.post(new ToastMessageEvent("Cookie sent!"));
            } else {
                EventBus2.post(new ToastMessageEvent("Crap sent!"));
            }
        } else {

            EventBus2.post(new ToastMessageEvent(e.message));

            // On failure counts are rolled back: score 3 passes (-1, 0, 0), score -2 passes (0,
            // -1, 0), score 0 changes nothing.
            getApiService().getPostManager().updateUserCounts(e.userId,
                    e.score > 0 ? -1 : 0,
                    e.score >= 0 ? 0 : -1,
                    0);

            EventBus2.post(new UserStatusResponseEvent());
        }
    }

    @Subscribe
    public void onPromptReportUserEvent(PromptReportUserEvent e) {
        if (isLoggedIn()) {
            activity.getDialogHelper().showReportUserConfirmDialog(e.userId, e.loginName, e.source);
        } else {
            dispatcher.queueEvent(e, null);
            // Looked up by login name; the referrer nickname stays null if no profile is found.
            UserProfile2 userProfile = getApiService().getPostManager().findUser(null, e.loginName, true);
            String nickname = null;
            if (userProfile != null) {
                nickname = userProfile.getUsername();
            }
            navHelper.openWelcomeWithReferrer("user-report", nickname);
        }
    }


    @Subscribe
    public void onUserReportDoneResponseEvent(UserReportDoneResponseEvent e) {
        // Posting through the main looper shows the toast on the UI thread whatever thread
        // delivered the response.
        new Handler(Looper.getMainLooper()).post(new UserProfileToastRunnable(this));
    }

    @Subscribe
    public void onChatRoomEvent(ChatRoomEvent e) {
        if (!TextUtils.isEmpty(e.roomId)) {
            // The room id is looked up as a user id; nothing happens if no profile matches.
            UserProfile2 userProfile = getApiService().getPostManager().findUser(e.roomId, null, true);
            if (userProfile != null) {
                if (isLoggedIn()) {
                    // Chat opens with the profile's signature as the author name.
                    AuthorNameClickedEvent event = new AuthorNameClickedEvent(userProfile.getSignature());
                    EventBus2.post(null, event);
                } else {
                    dispatcher.queueEvent(e, null);
                    // Unlike the other signed-out paths, no referrer is given.
                    navHelper.openWelcome();
                }
            }
        }
    }

    @Subscribe
    public void onUserChatMessageInjectEvent(UserChatMessageInjectEvent e) {
        // Sync and unread updates are posted only when the chat id matches a known user.
        UserProfile2 user = getApiService().getPostManager().findUser(e.chatId, null, true);
        if (user != null) {

            // Force update
            EventBus2.post(new SyncRoomEvent());
            EventBus2.post(new UnreadMessageUpdate());
        }
    }

    @Subscribe
    public void onSendCoinResponse(SendCoinResponseEvent e) {
        if (e.response.success) {
            AppController.getInstance().getOmSdk().trackEventValue("UserCounter", "CoinUserSendSuccess", e.username, 1L);
        } else {
            // Failure toasts are gated by RecentCallTracker under one key with a 10 * 1000 window.
            if (!RecentCallTracker.isRecentlyCalled("send-user-coin-error", 10 * 1000)) {
                EventBus2.post(new ToastMessageEvent(e.response.errorMessage));
            }
        }
    }

    @Subscribe
    public void onFollowUserEvent(FollowUserEvent e) {
        // Follow handlers drop events while paused. Type codes: follow 1 and follow-with-noti 2
        // via sendReaction; unfollow 2 and unfollow-with-noti 1 via sendReactionAlt.
        if (!isPaused) {
            if (isLoggedIn()) {
                final int type = 1;
                AppController.getInstance().getProfile().sendReaction(e.getUserId(), type, null);
            } else {
                dispatcher.queueEvent(e, null);
                navHelper.openWelcomeWithReferrer("user-follow", e.getUserId());
            }
        }
    }

    @Subscribe
    public void onFollowUserWithNotiEvent(FollowUserWithNotiEvent e) {
        if (!isPaused) {
            if (isLoggedIn()) {
                final int type = 2;
                AppController.getInstance().getProfile().sendReaction(e.getUserId(), type, null);
            } else {
                dispatcher.queueEvent(e, null);
                navHelper.openWelcomeWithReferrer("user-follow-with-noti", e.getUserId());
            }
        }
    }

    @Subscribe
    public void onUnfollowUserEvent(UnfollowUserEvent e) {
        if (!isPaused) {
            if (isLoggedIn()) {
                final int type = 2;
                AppController.getInstance().getProfile().sendReactionAlt(e.getUserId(), type, null);
            } else {
                dispatcher.queueEvent(e, null);
                navHelper.openWelcomeWithReferrer("user-unfollow", e.getUserId());
            }
        }
    }

    @Subscribe
    public void onUnfollowUserWithNotiEvent(UnfollowUserWithNotiEvent e) {
        if (!isPaused) {
            if (isLoggedIn()) {
                final int type = 1;
                AppController.getInstance().getProfile().sendReactionAlt(e.getUserId(), type, null);
            } else {
                dispatcher.queueEvent(e, null);
                navHelper.openWelcomeWithReferrer("user-unfollow-with-noti", e.getUserId());
            }
        }
    }

    @Subscribe
    public void onOpenFollowList(OpenFollowListEvent e) {
        // Only 1 opens the follower list; 0 and any other value open following.
        if (1 == e.followType) {
            navHelper.openUserFollowList(e.userId, "user-follower");
        } else {
            navHelper.openUserFollowList(e.userId, "user-following");
        }
    }

}
