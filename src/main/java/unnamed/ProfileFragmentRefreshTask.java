/*
 * Calls loadProfile(true) on the profile fragment when run, for use as a posted or scheduled
 * Runnable.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileFragment;

public class ProfileFragmentRefreshTask implements Runnable {
    final ProfileFragment fragment;

    public ProfileFragmentRefreshTask(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadProfile(true);
    }
}
