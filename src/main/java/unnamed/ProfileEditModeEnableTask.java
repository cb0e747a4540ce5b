/*
 * Switches the profile edit activity into edit mode, clears its isPendingSave flag, then dismisses
 * its loading dialog when run.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileEditActivity;

public class ProfileEditModeEnableTask implements Runnable {

    final ProfileEditActivity activity;

    public ProfileEditModeEnableTask(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setEditMode(true);
        activity.isPendingSave = false;
        activity.getLoadingDialog().dismiss();
    }
}
