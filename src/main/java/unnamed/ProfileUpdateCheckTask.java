/*
 * Calls checkForUpdate(false) on the profile activity when run, for posting or scheduling as a
 * Runnable.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileActivity;

public class ProfileUpdateCheckTask implements Runnable {

    final ProfileActivity activity;

    public ProfileUpdateCheckTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkForUpdate(false);
    }
}
