/*
 * Dexter listener for the storage permission asked from the avatar menu; it reaches the view's
 * user id through the menu listener that created it.
 */
package unnamed;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.lordelio.android.chat.component.user.UserHeadlinesView;

class UserHeadlinesPermissionCallback implements PermissionListener {
    final UserHeadlinesMenuListener menuListener;

    UserHeadlinesPermissionCallback(UserHeadlinesMenuListener menuListener){this.menuListener = menuListener;}

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResult) {
        // Granting posts SelectAvatarFromGalleryEvent, which the avatar presenter turns into opening the
        // gallery.
        EventBus2.post(new UserHeadlinesView.SelectAvatarFromGalleryEvent(UserHeadlinesView.getUserId(menuListener.view)));
    }

    /**
     * Denial posts nothing from here; the snackbar listener that UserHeadlinesMenuListener pairs
     * with this one in a CompositePermissionListener gets the same callback.
     */
    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResult) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRationale, PermissionToken dialogResult) {
        // Continuing at once goes straight to the system prompt with no rationale shown; the token
        // must be continued or cancelled for Dexter to finish the request.
        dialogResult.continuePermissionRequest();
    }
}
