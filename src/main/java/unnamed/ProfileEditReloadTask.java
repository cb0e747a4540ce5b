/*
 * Ends a profile save on the edit screen by sending profiling logs, reloading data and leaving
 * edit mode, then dismissing the loading dialog and scrolling to the top.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileEditActivity;

public class ProfileEditReloadTask implements Runnable {

    final ProfileEditActivity activity;

    public ProfileEditReloadTask(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UploadUserPhotoTask.sendProfilingLogs();

        activity.reloadData();

        activity.setEditMode(false);

        // Once the activity is finishing, the dialog, scroll view and signup close are skipped.
        if (activity.isFinishing()) return;

        activity.getLoadingDialog().dismiss();

        activity.mScrollView.scrollTo(0, 0);

        if (activity.isSignupMode) {
            activity.finish();
        }
    }


}
