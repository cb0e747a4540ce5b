/*
 * Dialog click listener that ignores the dialog and button it is given and always calls
 * onPositiveClick on the fragment it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    final SimpleConfirmDialogFragment fragment;

    public ConfirmClickListener(final SimpleConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    // this is positive click
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onPositiveClick();
    }

}
