/*
 * Dexter single-permission listener that SocialConnectController uses in the Google+ flow; on a
 * grant it calls connectGplus with the doBind captured at construction.
 */
package unnamed;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class FacebookPermissionCallback implements PermissionListener {
    final SocialConnectController owner;
    final boolean doBind;

    FacebookPermissionCallback(SocialConnectController owner, boolean doBind) {
        this.owner = owner;
        this.doBind = doBind;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse result) {
        owner.connectGplus(doBind);
    }

    /**
     * A denial does nothing here; the dialog and snackbar listeners composed with this one in
     * SocialConnectController respond to it.
     */
    @Override
    public void onPermissionDenied(PermissionDeniedResponse result) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest dialog, PermissionToken dialogResult) {
        // Goes straight on to the system prompt without showing a rationale.
        dialogResult.continuePermissionRequest();
    }
}
