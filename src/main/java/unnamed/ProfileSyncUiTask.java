/*
 * Calls syncUi(true) on the profile activity when run, for posting as a Runnable.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileActivity;

public class ProfileSyncUiTask implements Runnable {

    final ProfileActivity activity;

    public ProfileSyncUiTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.syncUi(true);
    }
}
