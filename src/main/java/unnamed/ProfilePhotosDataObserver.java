/*
 * Refreshes the fragment's photo row on both onChanged and onInvalidated, so the row is rebuilt
 * whenever the observed data changes or becomes invalid.
 */
package unnamed;

import android.database.DataSetObserver;

import com.lordelio.android.chat.component.user.ProfilePhotosFragment;

public class ProfilePhotosDataObserver extends DataSetObserver {

    final ProfilePhotosFragment fragment;

    public ProfilePhotosDataObserver(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        ProfilePhotosFragment.refreshPhotoRowFor(fragment);
    }

    @Override
    public void onInvalidated() {
        ProfilePhotosFragment.refreshPhotoRowFor(fragment);
    }
}
