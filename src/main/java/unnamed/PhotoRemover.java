package unnamed;

import com.lordelio.android.chat.component.user.ProfilePhotosFragment;
import com.lordelio.android.group.core.otto.UploadUserPhotoErrorEvent;

/**
 * The error code is the upload's request position, mapped to the item's current index; a value
 * outside the list leaves the items and adapters unchanged.
 */
public class PhotoRemover implements Runnable {
    final ProfilePhotosFragment fragment;
    final UploadUserPhotoErrorEvent event;

    public PhotoRemover(ProfilePhotosFragment fragment, UploadUserPhotoErrorEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        int position = ProfilePhotosFragment.uploadIndexFor(fragment, event.errorCode);

        if (position >= 0 && position < ProfilePhotosFragment.getPhotoItemsFor(fragment).size()) {
            ProfilePhotosFragment.getPhotoItemsFor(fragment).remove(position);
            ProfilePhotosFragment.refreshAdaptersFor(fragment);
        }
    }
}
