/*
 * Presenter behind a profile avatar header. attachView pushes the user's id, avatar, online state
 * and badges, and creates the upload controller. onStart subscribes to EventBus2 and refreshes,
 * and onStop unsubscribes. Events from the avatar click and menu listeners become gallery, camera
 * or overlay navigation through the context's BaseActivity, or uploads and removals through the
 * controller. View updates that follow events are posted to the main looper as small Runnables, so
 * they run on the main thread whatever thread delivered the event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.user.UserHeadlinesView;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UpdateAccountAvatarDoneEvent;
import com.lordelio.android.group.core.otto.UserLevelUpEvent;
import com.lordelio.android.group.core.otto.response.UpdateUserProfileResponseEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

public class UserProfileAvatarPresenter extends BasePresenter<UserProfileAvatarPresenter.UserAvatarView> {
    public interface UserAvatarView extends BasePresenter.PresenterView {
        void setOnlineStatus(boolean online);

        void setAvatar(String avatarUrl);

        void setBadge(ArrayList<Integer> badgeIds);

        void setUserId(String userId);

        void showLevelDetails();

        void showAvatarPicker();

        void showAvatarPreview();

        void setAgeVisibility(int visibility);

        void setGenderVisibility(int visibility);
    }

    /**
     * Created in attachView, so the handlers that upload or remove need a view attached first.
     */
    private GroupApiTaskController uploader;
    /**
     * The navigation handlers cast this to BaseActivity, so it must be one for gallery, camera and
     * overlay events.
     */
    private final Context context;
    final ProfileModel user;
    private boolean isOwnProfile;

    public UserProfileAvatarPresenter(Context context, ProfileModel user, boolean isOwnProfile) {
        this.context = context;
        this.user = user;
        this.isOwnProfile = isOwnProfile;
        // The user goes into bindings key 11 at construction, and UserProfileAvatarRefreshTask
        // puts it there again on every refresh.
        this.getBindings().put(11, this.user);
    }

    @Override
    public void attachView(UserAvatarView view) {
        // Pushes the full user state at once. Age and gender are always hidden.
        super.attachView(view);
        if(view != null) {
            view.setUserId(this.user.getUid());
            view.setAvatar(this.user.getAvatar());
            view.setOnlineStatus(this.user.isOnline());
            view.setBadge(this.user.getBadgeIds());
            view.setAgeVisibility(View.GONE);
            view.setGenderVisibility(View.GONE);
        }

        // Each attach creates a new controller that replaces the previous one.
        this.uploader = new GroupApiTaskController(this.context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        this.refreshUser();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    /**
     * Handler.post always queues the task, so the refresh runs after the current main-thread
     * message even when it is called from the main thread.
     */
    private void refreshUser() {
        (new Handler(Looper.getMainLooper())).post(new UserProfileAvatarRefreshTask(this));
    }

    public void onLevelLabelTapped() {
        AppController.getInstance().getSessionTracker().trackEvent("UserCounter", "TapLevelLabel");
        if(this.getView() != null) {
            this.getView().showLevelDetails();
        }

    }

    public boolean handleAvatarEditResult(int requestCode, int resultCode, Intent intent) {
        boolean handled = false;
        // Only a successful result for request 9014 is handled: the tmp_path extra is uploaded as
        // a file and the call returns true; any other pair of codes returns false and leaves the
        // intent unread.
        if(resultCode == Activity.RESULT_OK && requestCode == 9014) {
            String tmpPath = intent.getStringExtra("tmp_path");
            this.uploader.requestMediaPath("file", tmpPath);
            AppController.getInstance().getSessionTracker().getAnalytics().log("PROFILE_EDIT_AVATAR", "PROFILE", "path=" + tmpPath);
            handled = true;
        }

        return handled;
    }

    @Subscribe
    public void onAvatarSelectedEvent(UserHeadlinesView.AvatarSelectedEvent event) {
        this.handleAvatarEditResult(event.requestCode, event.resultCode, event.intent);
    }

    @Subscribe
    public void onUserImageClickEvent(UserHeadlinesView.UserImageClickEvent event) {
        if(this.getView() != null) {
            // Another user's image opens the preview, while the own profile opens the picker.
            if(!this.isOwnProfile) {
                this.getView().showAvatarPreview();
            } else {
                this.getView().showAvatarPicker();
            }
        }

    }

    @Subscribe
    public void onRemoveAvatarEvent(UserHeadlinesView.RemoveAvatarEvent event) {
        // The avatar is cleared through a posted task right after the removal request is made, not
        // in response to a reply event.
        this.uploader.requestMediaPath("remove", (String)null);
        (new Handler(Looper.getMainLooper())).post(new UserProfileAvatarClearTask(this));
    }

    @Subscribe
    public void onSelectAvatarFromGalleryEvent(UserHeadlinesView.SelectAvatarFromGalleryEvent event) {
        ((BaseActivity)this.context).getNavHelper().openGalleryAvatar();
    }

    @Subscribe
    public void onSelectAvatarFromCameraEvent(UserHeadlinesView.SelectAvatarFromCameraEvent event) {
        ((BaseActivity)this.context).getNavHelper().openCaptureAvatar();
    }

    @Subscribe
    public void onViewAvatarEvent(UserHeadlinesView.ViewAvatarEvent event) {
        ((BaseActivity)this.context).getNavHelper().openAvatarOverlay(event.getUserId());
    }

    @Subscribe
    public void onUpdateAccountAvatarDoneEvent(UpdateAccountAvatarDoneEvent event) {
        // Only the own-profile info is patched: its 400x400 thumbnail takes the new URL and is
        // saved. When there is no such info the save is skipped, but tracking, the session refresh
        // and the view update still run.
        ApiUserProfileResponse.UserProfileInfo profileInfo = this.user.getProfile().getSelfProfileInfo();
        if(profileInfo != null) {
            profileInfo.avatar.thumbnails.get("400x400").url = event.avatarUrl;
            AppCore.getDefaultInstance().getRequestManager().getPostManager().saveUserProfile(profileInfo, true);
        }

        AppController.getInstance().getSessionTracker().trackAction("done-update-avatar");
        // The session refresh is forced, and the view then shows the event's URL through
        // UserProfileAvatarUpdateTask.
        this.uploader.refreshSessionForced(true);
        (new Handler(Looper.getMainLooper())).post(new UserProfileAvatarUpdateTask(this, event));
    }

    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent event) {
        String uid = this.user == null?null:this.user.getUid();
        // Only a response whose tag equals this user's uid triggers a refresh; a null uid never
        // matches.
        if(uid != null && TextUtils.equals(uid, event.response.tag)) {
            this.refreshUser();
        }

    }

    @Subscribe
    public void onUpdateUserProfileResponseEvent(UpdateUserProfileResponseEvent event) {
        // Profile updates and level-ups refresh with no uid filter.
        this.refreshUser();
    }

    @Subscribe
    public void onUserLevelUp(UserLevelUpEvent event) {
        this.refreshUser();
    }
}
