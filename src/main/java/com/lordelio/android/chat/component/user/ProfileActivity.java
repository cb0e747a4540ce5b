/*
 * Shows one user's profile and drives saving it. onCreate reads the intent, shows the stored user
 * or a blocking spinner, and always asks the server for the user. While the screen is started it
 * listens on EventBus2, and each event handler hands its work to a task on the main thread. A save
 * runs only when three things hold: isPendingSave is set, the photos fragment has reported its
 * views bound through onViewInited, and a stored user exists. Photo upload results come back
 * through onPhotoUploaded and onPhotoUploadError.
 */
package com.lordelio.android.chat.component.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.otto.post.AvatarImageSelectedEvent;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.chat.otto.user.RequestUpdateActionBarEvent;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;
import com.lordelio.android.chat.otto.user.UserInfoConfirmEvent;
import com.lordelio.android.group.core.otto.response.UpdateUserProfileResponseEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AppCore;
import unnamed.BackgroundExecutor;
import unnamed.ChatStore;
import unnamed.Clock;
import unnamed.EventBus2;
import unnamed.GroupApiTaskController;
import unnamed.ProfileEditModeTask;
import unnamed.ProfileModel;
import unnamed.ProfileRefreshTask2;
import unnamed.ProfileReloadTask;
import unnamed.ProfileTitleTask;
import unnamed.ProfileToastTask;
import unnamed.ProfileUpdateCheckTask;
import unnamed.ProfileUserResponseTask;
import unnamed.UserProfile2;

/**
 * Base of the profile screens. It reads which user to show from the intent ("user_id",
 * "username", "account_id" with "type" 1, "edit_mode", "signup_mode"), shows the stored profile at
 * once when there is one, fetches it from the server, and hands the profile fragments' save,
 * upload and reload results to the subclass.
 */
public abstract class ProfileActivity extends BaseConnectActivity {

    /**
     * Either id may be missing. fetchProfile sends each one that is non-empty.
     */
    public String mUserId;
    public String mUsername;
    /**
     * Read only when mType is 1. Without the extra it is 0.
     */
    public long mAccountId;
    public int mType;

    public boolean isEditMode;
    public boolean isSignupMode;
    /**
     * Marks that a save is waiting. checkForUpdate saves only while it is true, and a declined
     * signup dialog clears it.
     */
    public boolean isPendingSave;
    /**
     * Set only when the activity is rebuilt from saved state.
     */
    public boolean mInited;
    /**
     * Consumed by onViewInited, which runs the deferred reloadData once.
     */
    public boolean mPendingReload;
    public boolean mHasAvatarUpdated;
    public boolean mUserConfirmedSignupInfo;

    public ProfileModel mWrapper;
    /**
     * Null until the subclass assigns it. reloadData and checkForUpdate do nothing while it is
     * null.
     */
    public ProfilePhotosFragment mPhotoFragment;

    /**
     * Set only by onViewInited and never cleared here.
     */
    private boolean mViewInited;
    /**
     * Built on first use by getLoadingDialog and dropped in onDestroy.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * A runnable that keeps its context only weakly, so a posted task does not hold a closed
     * screen.
     */
    public abstract static class ContextRunnable implements Runnable {
        private final WeakReference<Context> contextRef;

        public ContextRunnable(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        /**
         * Returns null once the context has been collected, so callers must check.
         */
        public Context getContext() {
            return contextRef.get();
        }
    }

    /**
     * True when the signed-in user already has a conversation with this user.
     */
    public static boolean hasChatBefore(UserProfile2 profile) {
        // A missing profile or username means no room can be looked up, so the answer is false.
        if (profile == null || TextUtils.isEmpty(profile.getUsername())) {
            return false;
        }
        // With nobody signed in there is no room owner, so the answer is false.
        String me = AppCore.getDefaultInstance().getSessionManager().getUsernameOrNull();
        if (TextUtils.isEmpty(me)) {
            return false;
        }
        return ChatStore.getInstance().getRoom(me, profile.getUsername()) != null;
    }

    /**
     * Whether the profile fragments have bound their views, so a reload can reach them.
     */
    public static boolean access$000(ProfileActivity activity) {
        return activity.mViewInited;
    }

    /**
     * Layout resource id that onCreate inflates before it looks up the toolbar.
     */
    protected abstract int getLayout();

    /**
     * Called from onCreate, for type 1, when a stored user exists.
     */
    public abstract void initFragmentsByAccountId(long accountId);

    public abstract void initFragments(String userId);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras become null, 0 or false. For example, type 1 with account_id 42 looks the
        // user up by account 42.
        mUserId = getIntent().getStringExtra("user_id");
        mUsername = getIntent().getStringExtra("username");
        mAccountId = getIntent().getLongExtra("account_id", 0L);
        mType = getIntent().getIntExtra("type", 0);
        isEditMode = getIntent().getBooleanExtra("edit_mode", false);
        isSignupMode = getIntent().getBooleanExtra("signup_mode", false);

        // The content must be set before findViewById can find the toolbar.
        setContentView(getLayout());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        syncActionBar();

        // After recreation no fragments are created here.
        if (savedInstanceState != null) {
            mInited = true;
        } else if (getUserByType() != null) {
            // The stored profile is shown at once; the fetch below refreshes it.
            if (mType == 1) {
                initFragmentsByAccountId(mAccountId);
            } else {
                initFragments(mUserId);
            }
        } else {
            // Nothing is stored, so the dialog blocks the screen until the response arrives.
            showLoadingIcon(true);
        }
        // Runs in all three branches, so even a stored profile gets refreshed.
        fetchProfile();
        logScreenInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen receives events only between onStart and onStop, so events posted while it is
        // stopped never reach it.
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still up when the activity is destroyed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void fetchProfile() {
        ArrayList<String> userIds = new ArrayList<String>();
        ArrayList<String> usernames = new ArrayList<String>();
        if (!TextUtils.isEmpty(mUserId)) {
            userIds.add(mUserId);
        }
        if (!TextUtils.isEmpty(mUsername)) {
            usernames.add(mUsername);
        }
        // This happens for type 1 with only an account id. For example, with no user_id and no
        // username both lists are empty, so the spinner is hidden and nothing is fetched.
        if (userIds.isEmpty() && usernames.isEmpty()) {
            showLoadingIcon(false);
            return;
        }
        new GroupApiTaskController(this).fetchUsers(userIds, usernames, Clock.now());
    }

    /**
     * The shown user: by account id for type 1, else by user id, then username.
     */
    public UserProfile2 getUserByType() {
        if (mType == 1) {
            return getGroupDC().getPostManager().getUserByAccountId(mAccountId);
        }
        return getGroupDC().getPostManager().findUser(mUserId, mUsername, true);
    }

    public ProgressDialog getLoadingDialog() {
        // Created lazily. It is indeterminate and cannot be cancelled, so it stays until it is
        // dismissed in code.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setIndeterminate(true);
        }
        return mLoadingDialog;
    }

    public void showLoadingIcon(boolean visible) {
        if (visible) {
            // Showing the dialog is skipped while the activity is finishing.
            if (!isFinishing()) {
                getLoadingDialog().show();
            }
        } else {
            // Hiding creates the dialog if there was none yet, which is harmless.
            getLoadingDialog().dismiss();
        }
    }

    /**
     * Title and subtitle from the shown user, worked out off the UI thread.
     */
    protected void syncActionBar() {
        BackgroundExecutor.getExecutor().execute(new ProfileTitleTask(this));
    }

    /**
     * With false, only the options menu is rebuilt.
     */
    public void syncUi(boolean refreshTitle) {
        supportInvalidateOptionsMenu();
        if (refreshTitle) {
            syncActionBar();
        }
    }

    /**
     * Changing the mode updates the menu, the title and the tracked screen name.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        syncUi(true);
        logScreenInfo();
    }

    public void reloadData() {
        if (mPhotoFragment != null) {
            mPhotoFragment.reloadUser();
        }
    }

    public void logScreenInfo() {
        // Signup mode wins over edit mode: when both are set the name is "ProfileSignup".
        getMetricsController().trackScreen(isSignupMode ? "ProfileSignup" : (isEditMode ? "ProfileEdit" : "Profile"));
    }

    public boolean hasAvatarUpdated() {
        return mHasAvatarUpdated;
    }

    public boolean isReadyForUpdate() {
        return mViewInited && getUserByType() != null;
    }

    /**
     * Called by the photos fragment once its views are bound; a reload that came in before runs
     * now.
     */
    public void onViewInited() {
        mViewInited = true;
        if (mPendingReload) {
            mPendingReload = false;
            reloadData();
        }
    }

    public void checkForUpdate(boolean showError) {
        // If any condition fails, nothing happens and isPendingSave stays set, so a later call can
        // still save.
        if (isPendingSave && isReadyForUpdate() && mPhotoFragment != null) {
            updateProfile(mPhotoFragment.getUploadedPhotoIds());
        }
    }

    protected void updateProfile(ArrayList<String> uploadedPhotos) {
        // The refresh task runs on the shared background executor, off the UI thread.
        new ProfileRefreshTask2(this, uploadedPhotos).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    public void onPhotoUploadError(int errorCode) {
        // Posting to the main looper makes the task run on the UI thread whichever thread reports
        // the error.
        new Handler(Looper.getMainLooper()).post(new ProfileEditModeTask(this));
    }

    public void onPhotoUploaded() {
        new Handler(Looper.getMainLooper()).post(new ProfileUpdateCheckTask(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A picture picked for the photos' grid (AppNavigator.openGalleryAvatar, request 9014) goes to
     * ProfilePhotosFragment.onAvatarImageSelected, as HomeActivity hands a picked image on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 9014 is handed on, carrying the "tmp_path" extra.
        if (requestCode == 9014 && resultCode == RESULT_OK) {
            EventBus2.post(new AvatarImageSelectedEvent(false, data.getStringExtra("tmp_path")));
        }
    }

    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent event) {
        // getUserByType is evaluated here on the delivering thread, before the task is posted.
        new Handler(Looper.getMainLooper()).post(new ProfileUserResponseTask(this, event, getUserByType()));
    }

    @Subscribe
    public void onUpdateUserProfileResponseEvent(UpdateUserProfileResponseEvent event) {
        new Handler(Looper.getMainLooper()).post(new ProfileReloadTask(this));
    }

    @Subscribe
    public void onRequestUpdateActionBarEvent(RequestUpdateActionBarEvent event) {
        syncActionBar();
    }

    @Subscribe
    public void onToastMessageEvent(ToastMessageEvent event) {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise queues
        // it.
        runOnUiThread(new ProfileToastTask(this, this, event));
    }

    @Subscribe
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        // Copied into a final local so the anonymous runnable can use it.
        final boolean visible = event.visible;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingIcon(visible);
            }
        });
    }

    /**
     * The signup name dialog's answer: a confirmed name lets the pending save go on.
     */
    @Subscribe
    public void onUserInfoConfirmEvent(UserInfoConfirmEvent event) {
        // The answer is recorded whether it is yes or no.
        mUserConfirmedSignupInfo = event.confirmed;
        if (event.confirmed) {
            checkForUpdate(true);
        } else {
            // A declined name drops the pending save, so later checks do nothing until a save is
            // requested again.
            isPendingSave = false;
        }
    }
}
