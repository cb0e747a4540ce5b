/*
 * Calls checkForUpdate(false) on the profile edit activity when run, so the call can be posted or
 * scheduled as a Runnable.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileEditActivity;

public class ProfileEditUpdateCheckTask implements Runnable {
    final ProfileEditActivity activity;

    public ProfileEditUpdateCheckTask(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkForUpdate(false);
    }
}
