/*
 * Dexter multi-permission listener that SocialConnectController.connect installs for Digits; it
 * hands control back to connectDigits once the check finishes.
 */
package unnamed;

import java.util.List;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

/**
 * On a grant, runs connectDigits with the stored doBind. The dialog handler just calls
 * continuePermissionRequest() on its token.
 */
class DigitsPermissionCallback implements MultiplePermissionsListener {
    final SocialConnectController owner;
    final boolean doBind;

    DigitsPermissionCallback(SocialConnectController owner, boolean doBind) {
        this.owner = owner;
        this.doBind = doBind;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport permissionGrantedEvent) {
        // The report is not inspected, so connectDigits runs with the stored doBind whatever the
        // user granted.
        owner.connectDigits(doBind);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken customDialogResult) {
        customDialogResult.continuePermissionRequest();
    }
}
