/*
 * Dialog click listener that ignores the dialog and button it is given and always calls
 * onNegativeClick on the fragment it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

public class CancelClickListener implements DialogInterface.OnClickListener {

    final SimpleConfirmDialogFragment fragment;

    public CancelClickListener(final SimpleConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    // this is negative click
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onNegativeClick();
    }

}
