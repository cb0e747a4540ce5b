package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordelio.android.chat.ui.dialog.GPSMissingDialogFragment;

public class GpsMissingKeyListener implements DialogInterface.OnKeyListener {

    final GPSMissingDialogFragment dialogFragment;

    public GpsMissingKeyListener(GPSMissingDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    // Consumes the release of the back key so the dialog stays open
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;

        // 4 is KEYCODE_BACK and 1 is ACTION_UP. Only the release is consumed; the press and other
        // keys return false.
        if (keyCode == 4) {
            if (event.getAction() == 1) {
                ret = true;
            }
        }

        return ret;
    }
}
