/*
 * Gets the result of the storage-permission check that CoverAvatarMenuListener starts for the
 * gallery option. It posts the gallery event for the user id of that listener's cover view.
 */
package unnamed;

import com.lordelio.android.chat.component.user.UserCoverEditView;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * The first callback posts SelectAvatarFromGalleryEvent, which the presenter handles by opening the gallery.
 * The second callback does nothing.
 */
class GalleryPermissionCallback implements PermissionListener {
    /**
     * Gives access to the cover view whose user id goes into the event.
     */
    final CoverAvatarMenuListener parent;

    GalleryPermissionCallback(CoverAvatarMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse req) {
        EventBus2.post(new UserCoverEditView.SelectAvatarFromGalleryEvent(UserCoverEditView.getUserId(parent.view)));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse req) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest dialog, PermissionToken which) {
        // Continues the request without showing a custom rationale, so the system prompt appears
        // directly.
        which.continuePermissionRequest();
    }
}
