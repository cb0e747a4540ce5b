package unnamed;

import com.lordelio.android.chat.otto.settings.AvatarSourceEvent;
import com.lordelio.android.chat.ui.dialog.AvatarSourceChooserDialogFragment;
import com.karumi.dexter.listener.PermissionRequest;

public class AvatarSourceListener implements DialogListener {

    final AvatarSourceChooserDialogFragment dialogFragment;

    public AvatarSourceListener(AvatarSourceChooserDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onSourceSelected(PermissionGrantedResult result) {
        // Always posts the default source, whatever result is passed.
        EventBus2.post(new AvatarSourceEvent(AvatarSourceEvent.SOURCE_DEFAULT));
    }

    @Override
    public void onDismissed(PermissionDeniedResult result) {
    }

    /**
     * Every dialog action proceeds. Dismissal has no effect.
     */
    @Override
    public void onAction(PermissionRequest dialog, DialogResult result) {
        result.proceed();
    }
}
