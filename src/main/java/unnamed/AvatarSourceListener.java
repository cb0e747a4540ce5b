/*
 * Permission listener for the avatar source chooser. A grant posts an AvatarSourceEvent with the
 * default source on EventBus2, and a denial does nothing.
 */
package unnamed;

import com.lordelio.android.chat.otto.settings.AvatarSourceEvent;
import com.lordelio.android.chat.ui.dialog.AvatarSourceChooserDialogFragment;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class AvatarSourceListener implements PermissionListener {

    final AvatarSourceChooserDialogFragment dialogFragment;

    public AvatarSourceListener(AvatarSourceChooserDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse result) {
        EventBus2.post(new AvatarSourceEvent(AvatarSourceEvent.SOURCE_DEFAULT));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse result) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest dialog, PermissionToken result) {
        // The request goes straight on to the system prompt and no rationale is shown.
        result.continuePermissionRequest();
    }
}
