/*
 * Button click listener for a UserChatRequestMessageDialogFragment dialog whose onClick has no
 * body; the stored fragment is never read here.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.UserChatRequestMessageDialogFragment;

public class UserChatRequestClickListener implements DialogInterface.OnClickListener {

    final UserChatRequestMessageDialogFragment fragment;

    public UserChatRequestClickListener(UserChatRequestMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // intentionally does nothing
    }
}
