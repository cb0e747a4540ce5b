/*
 * Click listener for the chat request message dialog; it holds that fragment, and its onClick does
 * nothing, whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.UserChatRequestMessageDialogFragment;

public class ChatRequestMessageClickListener implements DialogInterface.OnClickListener {

    final UserChatRequestMessageDialogFragment fragment;

    public ChatRequestMessageClickListener(UserChatRequestMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
