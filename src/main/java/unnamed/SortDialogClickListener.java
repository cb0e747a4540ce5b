package unnamed;

import android.content.DialogInterface;

import com.evmevo.android.comments.otto.ChangeCommentOrderEvent;
import com.evmevo.android.comments.ui.dialog.SortCommentDialog;

/**
 * Clicks of the sort dialog: an item picks the order (the first item is order 1, score; the second
 * order 2, time), OK posts it to the dialog's scope, Cancel only closes.
 */
public class SortDialogClickListener implements DialogInterface.OnClickListener {
    final SortCommentDialog dialog;
    private int selectedOrder = -1;

    public SortDialogClickListener(SortCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which >= 0) {
            selectedOrder = which + 1;
        } else if (which == DialogInterface.BUTTON_POSITIVE && selectedOrder != -1) {
            EventBus2.post(SortCommentDialog.getScope(dialog), new ChangeCommentOrderEvent(selectedOrder));
        }
    }
}
