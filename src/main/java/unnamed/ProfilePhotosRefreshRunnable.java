/*
 * A Runnable that calls reloadUser on the held fragment, so a reload can be posted to run later on
 * whichever thread executes it.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfilePhotosFragment;

public class ProfilePhotosRefreshRunnable implements Runnable {

    final ProfilePhotosFragment fragment;

    public ProfilePhotosRefreshRunnable(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadUser();
    }
}
