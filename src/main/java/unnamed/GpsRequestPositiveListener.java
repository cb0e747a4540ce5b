/*
 * Click listener for the GPS request dialog that ignores the dialog and button it receives and
 * calls onPositiveClick on the fragment it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.GPSRequestDialogFragment;

public class GpsRequestPositiveListener implements DialogInterface.OnClickListener {

    final GPSRequestDialogFragment dialogFragment;

    public GpsRequestPositiveListener(GPSRequestDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogFragment.onPositiveClick();
    }
}
