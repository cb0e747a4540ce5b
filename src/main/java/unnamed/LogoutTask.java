/*
 * Background half of logout, run on a new thread by SessionExpiryHandler.onLogout. It clears the
 * verify token, marks the account logged out, ends the profile session and logs out the session
 * manager. It then wipes cached posts, users, groups, voted comments and comment-system state, and
 * resets push, pending social and analytics state. Last, it posts PostLogoutTask to the main
 * looper for the UI and event bus steps.
 */
package unnamed;

import com.evmevo.android.comments.CommentSystem;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.auth.LogoutEvent;

class LogoutTask implements Runnable {
    final SessionExpiryHandler owner;
    final LogoutEvent event;

    LogoutTask(SessionExpiryHandler owner, LogoutEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        owner.getAccountStore().setVerifyToken(null);
        owner.getAccountStore().setVerifyTokenResult((String) null);
        owner.getAccountStore().setLoggedOut(true);
        owner.getAccountStore().setTokenErrorCount(0);

        owner.getTracker().logLoginState("logging out", false);

        // All three ids are read before the session manager logs out below, so they still describe
        // the departing session.
        String fromUid = owner.getAccountStore().getLastLoginUserId();
        String userId = owner.getNetworkHelper().getUserIdOrNull();
        String sessionUid = owner.getSettings().getUserId();
        AppController.getInstance().getProfile().logout(sessionUid);

        owner.getFeedStore().clear();

        // Computed before the session manager logs out; clearUserList uses the key further down.
        String partitionKey = ChatRequestFragment.buildReceivedConfig().getKey();

        owner.getNetworkHelper().logout();

        CommentSystem.getInstance().clear(null);
        CommentSystem.getInstance().stop();
        CommentSystem.getInstance().release();

        owner.getApiService().clearPostAndUserTables();

        owner.getAccountStore().setChatRequestCount(0);

        ChatRequestFragment.setReloadRequested(true);
        owner.getApiService().getPostManager().clearUserList(partitionKey);

        // Exceptions in this block are swallowed so the rest of logout still runs. The last-login
        // id moves to userId only when it is non-empty; otherwise it keeps its older value.
        try {
            if (!TextUtils.isEmpty(userId)) {
                owner.getApiService().deleteOtherLocalStatus(fromUid, userId);
                owner.getAccountStore().setLastLoginUserId(userId);
            }
            owner.getApiService().getPostManager().clearUserFlags();
        } catch (Exception ignored) {
        }

        owner.getApiService().clearGroupCategories(new MyGroupRequestParams().build());
        owner.getApiService().getVotedCommentManager().clearComments();

        owner.getAccountStore().setLastGetVotedCommentsTime(0L);

        owner.getLocalStore().refreshUser();
        AppController.getInstance().initPushCallbacks(owner.activity);
        PendingActionHandler.clearPendingSocialKey();
        owner.getTracker().logUserLogOut();
        AppController.getInstance().resetContext(owner.activity.getApplicationContext());
        AppController.getInstance().getProfile().requestTokenRefresh();
        TaplyticsHelper.resetUserAttributesSet();

        // Queued only after every step above has returned, so the main-thread work sees the
        // cleared data.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new PostLogoutTask(this));
    }
}
