/*
 * Refreshes the profile photos fragment's adapters when run, usually after being posted to a
 * looper.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfilePhotosFragment;

public class PhotosRefresher implements Runnable {
    final ProfilePhotosFragment fragment;

    public PhotosRefresher(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProfilePhotosFragment.refreshAdaptersFor(fragment);
    }
}
