/*
 * Hosts the profile editing screen, used both for ordinary edits and for the signup personal-info
 * step, by placing a ProfileInfoFragment and a ProfilePhotosFragment into two containers. A save
 * starts when a ProfileViewEvent arrives, from the profile menu item or elsewhere on the bus. That
 * sets isPendingSave, and checkForUpdate then checks that the profile is complete, may ask for
 * signup confirmation, shows a loading dialog and runs ProfileEditSaveTask on the background
 * executor. Server responses and photo-upload callbacks post follow-up tasks to the main looper.
 * The inherited flags isEditMode, isSignupMode and isPendingSave are shared by these steps.
 */
package com.lordelio.android.chat.component.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ScrollView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.chat.otto.user.RequestUpdateActionBarEvent;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;
import com.lordelio.android.chat.otto.user.UserInfoConfirmEvent;
import com.lordelio.android.group.core.otto.response.UpdateUserProfileResponseEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.BackgroundExecutor;
import unnamed.Clock;
import unnamed.EventBus2;
import android.support.v4.app.FragmentTransaction;
import unnamed.ProfileEditModeEnableTask;
import unnamed.ProfileEditReloadTask;
import unnamed.ProfileEditSaveTask;
import unnamed.ProfileEditUpdateCheckTask;
import unnamed.ProfileModel;
import unnamed.ProfileViewEvent;
import com.squareup.otto.Subscribe;

public class ProfileEditActivity extends ProfileActivity {

    private static final String TAG = ProfileEditActivity.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * Looked up in onStart, so it is null before the first start and reloadData does nothing until
     * then.
     */
    public ScrollView mScrollView;

    /**
     * Set by either init method, or found again by its tag in onCreate after recreation; set to
     * null in onDestroy once the activity is finishing.
     */
    private ProfileInfoFragment mInfoFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_profile_edit;
    }

    @Override
    protected void syncActionBar() {
        if (isSignupMode) {
            String title = getString(R.string.title_signup_personal_info);
            getSupportActionBar().setTitle(title);
        } else {
            getSupportActionBar().setTitle(R.string.title_edit_profile);
        }

        if (isSignupMode) {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else if (isEditMode) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_ab_done);
        } else {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initFragmentsByAccountId(long accountId) {
        // mInited is set before the transaction and cleared again if an exception below is
        // caught, so setup can run again.
        try {
            mInited = true;

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mInfoFragment = ProfileInfoFragment.newInstance(accountId, isEditMode, isSignupMode);
            mPhotoFragment = ProfilePhotosFragment.newInstanceForAccountId(accountId, isEditMode, isSignupMode);
            // The class name is used as the tag so that onCreate can find both fragments again
            // after the activity is recreated.
            ft.replace(R.id.container_profile_info, mInfoFragment, mInfoFragment.getClass().getName());
            ft.replace(R.id.container_profile_migrated_photos, mPhotoFragment, mPhotoFragment.getClass().getName());
            ft.commit();
            syncUi(true);
        } catch (Exception e) {
            mInited = false;
            Log.e(TAG, "initFragmentsByAccountId failed", e);
        }
    }

    @Override
    public void initFragments(String userId) {
        try {
            mInited = true;

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mInfoFragment = ProfileInfoFragment.newInstance(userId, isEditMode, isSignupMode);
            mPhotoFragment = ProfilePhotosFragment.newInstanceForUserId(userId, isEditMode, isSignupMode);
            ft.replace(R.id.container_profile_info, mInfoFragment, mInfoFragment.getClass().getName());
            ft.replace(R.id.container_profile_migrated_photos, mPhotoFragment, mPhotoFragment.getClass().getName());
            ft.commit();
            syncUi(true);
        } catch (Exception e) {
            mInited = false;
            Log.e(TAG, "initFragments failed", e);
        }
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (mInfoFragment != null && mPhotoFragment != null) {
            mInfoFragment.setEditMode(this.isEditMode);
            mPhotoFragment.setEditMode(this.isEditMode);
            syncUi(true);
            logScreenInfo();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up logs a cancel event, then builds a ProfileModel from getUserByType(), calls
                // saveToServer on it, and only then leaves the screen.
                AppController.getInstance().getOmSdk().getAnalytics().log("PROFILE_EDIT_CANCEL", "PROFILE", "userId=" + mUserId + ", username=" + mUsername + ", accountId=" + mAccountId);
                ProfileModel département = ProfileModel.forProfile(getUserByType());
                département.saveToServer();
                onBackPressed();
                break;
            case R.id.menu_user_profile:
                // This posts the same event type that onUserProfileEditDoneEvent handles, so this
                // menu item starts the save flow.
                EventBus2.post(new ProfileViewEvent());
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;

        }
        return ret;
    }

    @Override
    public void reloadData() {
        // All three references must exist, so this does nothing before onStart or before the
        // fragments are created.
        if (mPhotoFragment != null && mInfoFragment != null && mScrollView != null) {
            mInfoFragment.reloadProfile();
            mPhotoFragment.reloadUser();

            mScrollView.scrollTo(0, 0);
        }
    }

    @Subscribe
    public void onUserProfileEditDoneEvent(ProfileViewEvent event) {
        // check for avatar
        if (isSignupMode && !hasAvatarUpdated() && mPhotoFragment != null) {
            if (mPhotoFragment.isDefaultAvatar()) {
                // Setting the flag before showing the dialog means the avatar prompt appears at
                // most once. The next done event goes on to save even if the default avatar is
                // still in place.
                mHasAvatarUpdated = true;
                getDialogHelper().showEditProfileAvatarDialog();
                return;
            }
        }

        // continue if the avatar (profile photo) uploaded
        isPendingSave = true;
        checkForUpdate(true);
    }


    @Override
    @Subscribe
    public void onUpdateUserProfileResponseEvent(UpdateUserProfileResponseEvent event) {
        // Each callback posts its task to the main looper, so the UI work runs on the main thread
        // whichever thread delivered the event or callback.
        new Handler(Looper.getMainLooper()).post(new ProfileEditReloadTask(this));
    }

    @Override
    public void onPhotoUploadError(int errorCode) {
        new Handler(Looper.getMainLooper()).post(new ProfileEditModeEnableTask(this));
    }

    @Override
    public void onPhotoUploaded() {
        new Handler(Looper.getMainLooper()).post(new ProfileEditUpdateCheckTask(this));
    }

    @Override
    public void checkForUpdate(boolean showError) {
        // Nothing happens unless both fragments exist and a save has been requested through
        // isPendingSave.
        if (mInfoFragment == null || mPhotoFragment == null) {
            return;
        }
        try {
            if (isPendingSave) { // save pressed, do upload

                boolean isEmpty = false;
                String error = "";

                // Completion states 1 to 4 each name a missing field; any other value means the
                // form is complete. For example, state 2 gives the age message: isEmpty stays
                // false, isPendingSave is cleared and a toast is shown, so the user must request
                // the save again.
                switch (mInfoFragment.getCompletionState()) {
                    case 1:
                        error = getString(R.string.profile_error_message_prefix_invalid_language_empty);
                        isEmpty = false;
                        break;
                    case 2:
                        error = getString(R.string.profile_error_message_prefix_invalid_age_empty);
                        isEmpty = false;
                        break;
                    case 3:
                        error = getString(R.string.profile_error_message_prefix_invalid_gender_empty);
                        isEmpty = false;
                        break;
                    case 4:
                        error = getString(R.string.profile_error_message_prefix_invalid_name_empty);
                        isEmpty = false;
                        break;
                    default:
                        isEmpty = true;
                        break;
                }
                if (!isEmpty) {
                    isPendingSave = false;

                    showToast(error);

                } else {
                    boolean shouldShowNameEditDialog = false;
                    String oldName = "";
                    // During signup, the current name is shown in a confirmation dialog until
                    // mUserConfirmedSignupInfo is set, and no save happens on this pass.
                    if (isSignupMode && !mUserConfirmedSignupInfo) {
                        shouldShowNameEditDialog = true;
                        oldName = mInfoFragment != null ? mInfoFragment.getEditTitle() : "";
                    }

                    if (shouldShowNameEditDialog) {
                        getDialogHelper().showUserConfirmSignupInfoDialog(oldName);
                    } else {
                        // The dialog is shown before isReadyForUpdate() is checked. If that check
                        // fails, the dialog stays visible and isPendingSave stays true, so a later
                        // call can complete the save.
                        getLoadingDialog().setMessage(getString(R.string.msg_saving));
                        getLoadingDialog().show();

                        if (isReadyForUpdate()) {
                            ArrayList<String> uploadedPhotos = mPhotoFragment.getUploadedPhotoIds();
                            if (!isSignupMode) {
                                // Only ordinary edits record the current time as this user's
                                // last-shown time for profile editing; signup saves skip this.
                                long lastUpdate = Clock.now();
                                getGroupAOC().setEditProfileLastShown(mUserId, lastUpdate);
                            }

                            AppController.getInstance().getOmSdk().getAnalytics().log("PROFILE_EDIT_SAVE", "PROFILE", "userId=" + mUserId + ", username=" + mUsername + ", accountId=" + mAccountId);
                            updateProfile(uploadedPhotos);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any exception during the check puts the screen back into edit mode, drops the
            // pending save and hides the loading dialog.
            setEditMode(true);
            isPendingSave = false;
            getLoadingDialog().dismiss();
        }

    }

    @Override
    protected void updateProfile(ArrayList<String> uploadedPhotos) {
        // The save task runs on the shared BackgroundExecutor instead of the AsyncTask default
        // executor.
        new ProfileEditSaveTask(this, uploadedPhotos).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Override
    @Subscribe
    public void onRequestUpdateActionBarEvent(RequestUpdateActionBarEvent event) {
        super.onRequestUpdateActionBarEvent(event);
    }

    @Override
    @Subscribe
    public void onToastMessageEvent(ToastMessageEvent event) {
        super.onToastMessageEvent(event);
    }

    @Override
    @Subscribe
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        super.onShowLoadingEvent(event);
    }

    @Override
    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent event) {
        super.onUserProfileResponseEvent(event);
    }

    @Override
    @Subscribe
    public void onUserInfoConfirmEvent(UserInfoConfirmEvent event) {
        super.onUserInfoConfirmEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The scroll view is looked up again on each start, after the layout has been set.
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the FragmentManager restores the fragments itself. Without this lookup
        // both fields would stay null, and setEditMode, reloadData and checkForUpdate would all do
        // nothing.
        if (savedInstanceState != null) {
            mInfoFragment = (ProfileInfoFragment) getSupportFragmentManager().findFragmentByTag(ProfileInfoFragment.class.getName());
            mPhotoFragment = (ProfilePhotosFragment) getSupportFragmentManager().findFragmentByTag(ProfilePhotosFragment.class.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment references are cleared only when the activity is really finishing, not when
        // it is destroyed for a configuration change.
        if (isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(mInfoFragment);
            getSupportFragmentManager().beginTransaction().remove(mPhotoFragment);
            mInfoFragment = null;
            mPhotoFragment = null;
        }
    }

    /**
     * Returns true only when both fragments exist and both have finished setting up their views.
     */
    private boolean isAllFragmentsReady() {
        if (mPhotoFragment == null || mInfoFragment == null || !mPhotoFragment.isViewInited() || !mInfoFragment.isViewsBound()) {
            return false;
        }
        return true;
    }

}
