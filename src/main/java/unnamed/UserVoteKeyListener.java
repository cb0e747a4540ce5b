/*
 * Key listener for the vote dialog: on the back key's release it dismisses the dialog and returns
 * true.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordelio.android.chat.ui.dialog.UserVoteMessageDialogFragment;

/**
 * Dismisses the dialog when the back key is released.
 */
public class UserVoteKeyListener implements DialogInterface.OnKeyListener {

    final UserVoteMessageDialogFragment fragment;

    public UserVoteKeyListener(UserVoteMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming the release bypasses the dialog's own back handling; the back press and all
        // other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }

        return false;
    }
}
