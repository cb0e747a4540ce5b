/*
 * Key listener for the chat request dialog: on the back key's release it dismisses the dialog and
 * returns true.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordelio.android.chat.ui.dialog.UserChatRequestMessageDialogFragment;

/**
 * Dismisses the dialog when the back key is released.
 */
public class UserChatRequestKeyListener implements DialogInterface.OnKeyListener {

    final UserChatRequestMessageDialogFragment fragment;

    public UserChatRequestKeyListener(UserChatRequestMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming the release keeps the dialog's own back handling from running, so the dialog
        // is dismissed, not canceled; the back press and every other key return false and keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
