/*
 * Click listener that closes the poster dialog through dismissAllowingStateLoss, which does not
 * throw when the fragment's state was already saved.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.remoteconfig.ui.PosterDialogFragment;

/**
 * Dismisses the poster dialog on click.
 */
public class DialogDismissListener implements View.OnClickListener {

    final PosterDialogFragment dialog;

    public DialogDismissListener(PosterDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
