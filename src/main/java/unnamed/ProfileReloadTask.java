/*
 * Sends profiling logs, reloads the activity's data, leaves edit mode and dismisses the loading
 * dialog. It then closes the activity when it is in signup mode.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileActivity;

public class ProfileReloadTask implements Runnable {
    final ProfileActivity activity;

    public ProfileReloadTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UploadUserPhotoTask.sendProfilingLogs();

        activity.reloadData();

        activity.setEditMode(false);

        activity.getLoadingDialog().dismiss();

        if (activity.isSignupMode) {
            activity.finish();
        }
    }


}
