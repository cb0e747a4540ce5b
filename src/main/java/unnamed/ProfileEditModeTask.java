/*
 * Puts a ProfileActivity into edit mode, clears its isPendingSave flag and dismisses its loading
 * dialog when run.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileActivity;

public class ProfileEditModeTask implements Runnable {
    final ProfileActivity activity;

    public ProfileEditModeTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setEditMode(true);
        activity.isPendingSave = false;
        activity.getLoadingDialog().dismiss();
    }


}
