/*
 * Passes a click on the confirm dialog's negative button to the fragment it was built with,
 * handing on the dialog and the button id unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evmevo.android.comments.ui.fragment.dialog.BaseConfirmDialogFragment;

/**
 * Hands the confirm dialog's negative button to its fragment.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    final BaseConfirmDialogFragment fragment;

    public NegativeClickListener(BaseConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.onNegativeClick(dialog, id);
    }
}
