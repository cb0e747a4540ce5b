/*
 * Drives a profile's follow controls: it decides which buttons the attached view shows and turns
 * taps into bus events, tracking each one. Taps arrive as showEmpty (profile editor), hideLoading
 * (follow with notification), onRefreshStart (follow or unfollow, chosen by isFollowing),
 * onRefreshEnd (unfollow with notification) and showError (open a follow list). Between onStart
 * and onStop it is registered on EventBus2, so follow and unfollow responses reach it: they update
 * the stored user list, reload user, then post a runnable to the main looper that reruns
 * refreshButtons and clears the busy flags the taps set. The user field is replaced on each reload
 * and read by those runnables.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.chat.component.user.ProfileEditActivity;
import com.lordelio.android.chat.otto.user.FollowUserWithNotiEvent;
import com.lordelio.android.chat.otto.user.OpenFollowListEvent;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;
import com.lordelio.android.chat.otto.user.UnfollowUserEvent;
import com.lordelio.android.chat.otto.user.UnfollowUserWithNotiEvent;
import com.lordelio.android.group.core.otto.response.FollowUserResponseEvent;
import com.lordelio.android.group.core.otto.response.UnfollowUserResponseEvent;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;

import de.greenrobot.dao.DaoException;
import com.squareup.otto.Subscribe;

public class FollowUserPresenter extends BasePresenter<FollowUserPresenter.FollowUserContractView> implements ContentStateListener {

    /**
     * Must be an Activity for showEmpty, which casts it and also uses it as the Intent's context.
     */
    private final Context context;
    /**
     * Replaced by reloadUser with a freshly looked-up profile; package-private because the refresh
     * runnables read its uid after a response.
     */
    ProfileModel user;
    /**
     * Passed through unchanged as the editor's "type" extra.
     */
    private final int type;
    /**
     * When true, refreshButtons shows only the edit-profile button and hides every follow control.
     */
    private final boolean editMode;

    /**
     * This constructor leaves context null and type 0. showEmpty (the profile editor) therefore needs the other
     * constructor.
     */
    public FollowUserPresenter(ProfileModel user, boolean editMode) {
        context = null;
        this.user = user;
        this.type = 0;
        this.editMode = editMode;
    }

    public FollowUserPresenter(Context context, ProfileModel user, int type, boolean editMode) {
        this.context = context;
        this.user = user;
        this.type = type;
        this.editMode = editMode;
        getExtras().put(11, user);
    }


    @Override
    public void attachView(FollowUserContractView mvpView) {
        super.attachView(mvpView);
        // Runs after super.attachView so getView() returns the new view and the buttons match the
        // current user at once.
        refreshButtons();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe handlers below receive events only between this register call and the
        // unregister in onStop.
        EventBus2.register(this);
        // Refreshes user on every start so button state rests on current data.
        reloadUser();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void showEmpty() {
        // The cast requires context to be an Activity, which the two-argument constructor does not
        // supply.
        Activity activity = (Activity) context;
        activity.startActivityForResult(new Intent(context, ProfileEditActivity.class)
                        .putExtra("user_id", user.getUid())
                        .putExtra("username", user.getUsername())
                        .putExtra("edit_mode", true)
                        .putExtra("signup_mode", false)
                        .putExtra("type", type)
                        .putExtra("account_id", user.getProfile().getJoinedTime()),
                9013
        );

        AppController.getInstance().getOmSdk().getLogger().log("PROFILE_EDIT_START", "PROFILE",
                "userId=" + user.getUid() +
                        ", username=" + user.getUsername() +
                        ", accountId=" + user.getFollowerCount());
    }


    @Override
    public void hideLoading() {
        // Does nothing without an attached view; signed out, the view is asked for a login and no
        // event is posted.
        if (getView() != null) {
            if (isLoggedIn()) {
                // This busy flag stays set until refreshButtons runs after the follow response.
                getView().setFollowUserButtonInProgress(true);
                AppController.getInstance().getOmSdk()
                        .trackEvent("UserCounter", "TapFollowFromProfile", user.getUid());
                AppController.getInstance().getOmSdk()
                        .trackEvent("UserCounter", "TapFollowWithNotiFromBannerFromProfile", user.getUid());
                EventBus2.post(new FollowUserWithNotiEvent(user.getUid()));
            } else {
                getView().onLoginRequired();
            }
        }

    }

    @Override
    public void onRefreshStart() {
        // Only the busy flag needs a view; the event below is posted either way.
        if (getView() != null) {
            getView().setFollowUserNotiButtonInProgress(true);
        }

        // true posts UnfollowUserEvent and false posts FollowUserWithNotiEvent, which
        // UserProfilePresenter turns into sendReactionAlt and sendReaction calls with type 2.
        if (user.isFollowing()) {
            EventBus2.post(new UnfollowUserEvent(user.getUid()));
            AppController.getInstance().getOmSdk()
                    .trackEvent("UserCounter", "TapUnfollowWithNotiFromProfile", user.getUid());
        } else {
            EventBus2.post(new FollowUserWithNotiEvent(user.getUid()));
            AppController.getInstance().getOmSdk()
                    .trackEvent("UserCounter", "TapFollowWithNotiFromProfile", user.getUid());
        }
    }

    @Override
    public void onRefreshEnd() {
        if (getView() != null) {
            getView().setUnfollowUserButtonInProgress(true);
        }

        // Posts only when the user is blocked or followed; otherwise only the busy flag changes,
        // and it stays set until the next refreshButtons.
        if (user.isBlocked() || user.isFollowing()) {
            AppController.getInstance().getOmSdk()
                    .trackEvent("UserCounter", "TapUnfollowFromProfile", user.getUid());
            EventBus2.post(new UnfollowUserWithNotiEvent(user.getUid()));
        }
    }

    @Override
    public void showError(int followType) {
        // Posted for any followType; UserProfilePresenter.onOpenFollowList opens the follower list
        // for 1 and the following list for everything else, while only 0 and 1 are tracked here.
        EventBus2.post(new OpenFollowListEvent(user.getUid(), followType));

        if (followType == 0) {
            AppController.getInstance().getOmSdk()
                    .trackEvent("UserCounter", "TapFollowing", user.getUid());
        } else if (1 == followType) {
            AppController.getInstance().getOmSdk()
                    .trackEvent("UserCounter", "TapFollower", user.getUid());
        }
    }

    @Subscribe
    public void onFollowUserResponse(FollowUserResponseEvent o) {
        if (o.isSuccess()) {
            try {
                // The list key comes from a default UserListParams. Any exception from the store
                // or the reload is caught and dropped, so the button refresh below still runs.
                AppController.getInstance().getDbManager().getUserListStore()
                        .addUserToList(UserListParams.Builder.create().build().getKey(),
                                user.getProfile());
                reloadUser();
            } catch (Exception e) {
            }
        } else {
            // The server message replaces the default text only when it is non-empty.
            String errorStr = "Failed to follow user";
            if (!TextUtils.isEmpty(o.getErrorMessage())) {
                errorStr = o.getErrorMessage();
            }
            EventBus2.post(new ToastMessageEvent(errorStr));
        }

        // Posted on success and failure alike, so the busy flags are cleared either way; the main
        // looper keeps the view calls on the UI thread.
        new Handler(Looper.getMainLooper()).post(new RefreshAfterFollowRunnable(this));
    }

    @Subscribe
    public void onUnfollowUserResponse(UnfollowUserResponseEvent o) {
        if (o.isSuccess()) {
            try {
                // Unlike the follow case, the user removed is the one carried by the response, not
                // the local profile.
                AppController.getInstance().getDbManager().getUserListStore()
                        .removeUserFromList(UserListParams.Builder.create().build().getKey(),
                                o.getUser());
                reloadUser();
            } catch (Exception e) {
            }
        } else {
            String errorStr = "Failed to unfollow user";
            if (!TextUtils.isEmpty(o.getErrorMessage())) {
                errorStr = o.getErrorMessage();
            }
            EventBus2.post(new ToastMessageEvent(errorStr));
        }

        new Handler(Looper.getMainLooper()).post(new RefreshAfterUnfollowRunnable(this));
    }

    @Subscribe
    public void onUserStatusResponseEvent(UserStatusResponseEvent o) {
        // Status changes posted by UserProfilePresenter after block, vote or chat actions land
        // here and reload user; buttons are not refreshed by this path.
        reloadUser();
    }

    /**
     * Package-private so the refresh runnables can call it. Example: editMode false and isBlocked
     * true shows the notification and unfollow buttons and hides follow; editMode true hides all
     * three and shows edit. All busy flags are cleared and both count buttons hidden in every
     * case.
     */
    final void refreshButtons() {
        if (getView() != null) {
            getView().setEditProfileButtonVisibility(editMode ? View.VISIBLE : View.GONE);
            getView().setFollowUserButtonVisibility((!editMode && !user.isBlocked()) ? View.VISIBLE : View.GONE);
            getView().setFollowUserNotiButtonVisibility((!editMode && user.isBlocked()) ? View.VISIBLE : View.GONE);
            getView().setUnfollowUserButtonVisibility((!editMode && user.isBlocked()) ? View.VISIBLE : View.GONE);
            getView().setFollowUserButtonInProgress(false);
            getView().setFollowUserNotiButtonInProgress(false);
            getView().setUnfollowUserButtonInProgress(false);
            // The notification button is enabled only while isFollowing is true.
            getView().setFollowUserNotiEnabled(user.isFollowing());

            getView().setFollowerCountButtonVisibilty(View.GONE);
            getView().setFollowingCountButtonVisibility(View.GONE);
        }
    }

    private void reloadUser() {
        // Looks the profile up by the current uid and login name, so user must already be set; the
        // old object is discarded.
        user = ProfileModel.forProfile(
                AppCore.getDefaultInstance().getRequestManager().getPostManager().findUser(user.getUid(), user.getLoginName(), true));

        // saveToServer and refresh run on the new object; a DaoException from either is ignored
        // and the reloaded user kept.
        try {
            user.saveToServer();
            user.refresh();
        } catch (DaoException e) {
        }
    }

    private boolean isLoggedIn() {
        // Sign-in here comes from the session manager, while UserProfilePresenter asks the app
        // data.
        return AppCore.getDefaultInstance().getSessionManager().hasUser();
    }

    /**
     * Implemented by the profile's follow view; refreshButtons passes View.VISIBLE or View.GONE to
     * the visibility setters, and the in-progress setters mark a button busy.
     */
    public interface FollowUserContractView extends MvpView {
        void onLoginRequired();

        void setFollowUserButtonVisibility(int visibility);

        void setFollowUserNotiButtonVisibility(int visibility);

        void setUnfollowUserButtonVisibility(int visibility);

        void setEditProfileButtonVisibility(int visibility);

        void setFollowUserButtonInProgress(boolean enable);

        void setFollowUserNotiButtonInProgress(boolean enable);

        void setUnfollowUserButtonInProgress(boolean enable);

        void setFollowUserNotiEnabled(boolean enable);

        void setFollowingCountButtonVisibility(int visibility);

        void setFollowerCountButtonVisibilty(int visibility);
    }

}
