/*
 * Calls ProfileInfoFragment.refreshAll for the fragment when run, but skips it while the fragment
 * is in edit mode.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileInfoFragment;

public class ProfileInfoCheckTask implements Runnable {
    final ProfileInfoFragment fragment;

    public ProfileInfoCheckTask(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!ProfileInfoFragment.isEditMode(this.fragment)) ProfileInfoFragment.refreshAll(this.fragment);
    }

}
