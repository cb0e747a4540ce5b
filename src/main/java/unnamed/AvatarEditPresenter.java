/*
 * Handles the avatar part of profile editing. It reacts to menu events from the cover edit view,
 * opens the gallery, camera or avatar viewer through the hosting BaseActivity, and sends upload or
 * removal requests through a GroupApiTaskController. attachView creates that controller, so it
 * must run before any event arrives. Events reach it only between onResume and onPause, while it
 * is registered on EventBus2. The uploading flag is raised when a request starts and cleared by
 * the done or failed event, and each of those then calls the optional listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.user.UserCoverEditView;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UpdateAccountAvatarDoneEvent;
import com.lordelio.android.group.core.otto.UpdateAccountAvatarFailedEvent;
import com.squareup.otto.Subscribe;

public class AvatarEditPresenter extends CoverPresenter<AvatarEditPresenter.AvatarView, ProfileModel> {
    private final Context context;
    final ProfileModel user;
    /**
     * Optional callback, run after an upload or removal finishes, whether it succeeded or failed.
     */
    private EmptyAction listener;
    /**
     * Null until attachView runs; the activity-result, remove and done handlers all call it.
     */
    private GroupApiTaskController profileUpdater;
    /**
     * True from the moment an upload or removal request is sent until UpdateAccountAvatarDoneEvent
     * or UpdateAccountAvatarFailedEvent arrives; isIdle and isUploading both read it.
     */
    private boolean uploading = false;

    public interface AvatarView extends CoverPresenter.CoverPresenterView {
        void showError(String error);

        void setUserId(String uid);

        void setAvatar(String url);

        void setUsePlaceholderForDefaultAvatar(boolean usePlaceholderForDefaultAvatar);

        void initView();
    }

    public AvatarEditPresenter(Context context, ProfileModel user) {
        this.context = context;
        this.user = user;
    }

    @Override
    public void attachView(AvatarView view) {
        super.attachView(view);

        // A new controller is created on every attach, replacing any earlier one.
        profileUpdater = new GroupApiTaskController(this.context);

        // The user id is pushed only when both a view and a user exist; otherwise the view keeps
        // whatever id it had.
        if (view != null && user != null) {
            view.setUserId(user.getUid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so bus events posted while paused never reach this
        // presenter.
        EventBus2.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus2.unregister(this);
    }

    public void setListener(EmptyAction listener) {
        this.listener = listener;
    }

    /**
     * Avatar input never blocks saving, so the options are always enabled.
     */
    public ProfileOptions validate() {
        return new ProfileOptions().setEnabled(true);
    }

    public void reset() {

    }

    public boolean isIdle() {
        return !uploading;
    }

    public boolean isUploading() {
        return uploading;
    }

    @Override
    public void setItem(ProfileModel item) {
        super.setItem(item);
        getView().setAvatar(item.getNickname());
    }

    @Override
    public void refresh() {
        getView().initView();
    }

    /**
     * Returns false for any result that is not RESULT_OK or not request code 9014, so the caller
     * can pass it on to other handlers. A matching result must carry an Intent, because its
     * "tmp_path" extra is read without a null check.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || requestCode != 9014) {
            return false;
        }

        String avatarPath = data.getStringExtra("tmp_path");
        uploading = true;

        // The local file path is shown at once, before the upload finishes, so the user sees the
        // picked image right away.
        getView().setAvatar(avatarPath);
        // The "file" request uploads that path; its outcome comes back later as a done or failed
        // event.
        profileUpdater.requestMediaPath("file", avatarPath);

        AppController.getInstance().getTracker().getLogger().log("PROFILE_EDIT_AVATAR", "PROFILE", "path=" + avatarPath);
        return true;
    }

    @Subscribe
    public void onAvatarSelectedEvent(UserCoverEditView.ActivityResultEvent event) {
        // Results delivered over the bus reuse the same path as direct activity results, and the
        // boolean result is dropped.
        onActivityResult(event.requestCode, event.resultCode, event.data);
    }

    @Subscribe
    public void onUserImageClickEvent(UserCoverEditView.EmptyEvent event) {
        if (getView() != null) {
            getView().initView();
        }
    }

    @Subscribe
    public void onRemoveAvatarEvent(UserCoverEditView.RemoveAvatarEvent event) {
        AppController.getInstance().getTracker().trackEvent("UserCounter", "ProfileEditTapAvatarRemove");

        // Marked as uploading before the request, so isUploading is already true when the removal
        // is sent.
        uploading = true;

        profileUpdater.requestMediaPath("remove", null);

        // The view is cleared through the main looper rather than inline; the runnable checks
        // again whether a view is still attached when it runs.
        new Handler(Looper.getMainLooper()).post(new AvatarClearRunnable(this));
    }

    @Subscribe
    public void onSelectAvatarFromGalleryEvent(UserCoverEditView.SelectAvatarFromGalleryEvent event) {
        // The cast requires the context to be a BaseActivity; any other context throws
        // ClassCastException.
        AppController.getInstance().getTracker().trackEvent("UserCounter", "ProfileEditTapAvatarPickGallery");
        ((BaseActivity) context).getNavHelper().openGalleryAvatar();
    }

    @Subscribe
    public void onSelectAvatarFromCameraEvent(UserCoverEditView.SelectAvatarFromCameraEvent event) {
        AppController.getInstance().getTracker().trackEvent("UserCounter", "ProfileEditTapAvatarPickCamera");
        ((BaseActivity) context).getNavHelper().openCaptureAvatar();
    }

    @Subscribe
    public void onViewAvatarEvent(UserCoverEditView.ViewAvatarEvent event) {
        AppController.getInstance().getTracker().trackEvent("UserCounter", "ProfileEditTapAvatarView");

        ((BaseActivity) context).getNavHelper().openAvatarOverlay(event.getUserId());
    }

    @Subscribe
    public void onUpdateAccountAvatarFailedEvent(UpdateAccountAvatarFailedEvent event) {
        // Cleared first, so isIdle is already true when the listener below runs.
        uploading = false;

        // An empty or null server message falls back to a resource string, so the user always sees
        // some text.
        getView().showError(TextUtils.isEmpty(event.errorMessage) ? context.getString(2131297060) : event.errorMessage);

        if (listener != null) {
            listener.perform();
        }

        // Posted last so that, on the main looper, the view goes back to the user's stored value
        // and drops the local path shown during the upload.
        new Handler(Looper.getMainLooper()).post(new AvatarRefreshRunnable(this));
    }

    @Subscribe
    public void onUpdateAccountAvatarDoneEvent(UpdateAccountAvatarDoneEvent event) {
        uploading = false;

        // When the self profile info is null, the local profile cache is left alone, but the
        // session refresh, user fetch and listener still run.
        ApiUserProfileResponse.UserProfileInfo profile = user.getProfile().getSelfProfileInfo();

        if (profile != null) {
            // Only the "400x400" thumbnail entry gets the new URL before the profile is saved.
            profile.avatar.thumbnails.get("400x400").url = event.avatarUrl;

            AppCore.getDefaultInstance().getRequestManager().getPostManager().saveUserProfile(profile, true);
        }

        AppController.getInstance().getTracker().trackAction("done-update-avatar");
        // The forced session refresh and the fetch of this single user id pull fresh profile data
        // after the change.
        profileUpdater.refreshSessionForced(true);
        profileUpdater.fetchUsers(ListHelper.listOf(user.getUid()), null, -1L);

        if (listener != null) {
            listener.perform();
        }
    }
}
