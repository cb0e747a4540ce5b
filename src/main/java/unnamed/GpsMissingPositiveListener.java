/*
 * Click listener for the missing-GPS dialog that ignores the dialog and button it receives and
 * calls onPositiveClick on the fragment it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.GPSMissingDialogFragment;

public class GpsMissingPositiveListener implements DialogInterface.OnClickListener {

    final GPSMissingDialogFragment dialogFragment;

    public GpsMissingPositiveListener(GPSMissingDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogFragment.onPositiveClick();
    }
}
