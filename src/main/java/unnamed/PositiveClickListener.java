/*
 * Adapts a DialogInterface click into a call on the fragment given at construction, passing the
 * dialog and the button id through unchanged; it holds no other state.
 */
package unnamed;

import android.content.DialogInterface;

import com.evmevo.android.comments.ui.fragment.dialog.BaseConfirmDialogFragment;

/**
 * Hands the confirm dialog's positive button to its fragment.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    final BaseConfirmDialogFragment fragment;

    public PositiveClickListener(BaseConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.onPositiveClick(dialog, id);
    }
}
