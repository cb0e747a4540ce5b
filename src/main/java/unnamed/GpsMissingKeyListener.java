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

        // Only the release is consumed; the press and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                ret = true;
            }
        }

        return ret;
    }
}
