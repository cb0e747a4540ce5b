/*
 * Dismiss listener for the chat request message dialog: it reads the fragment's dismissRequested
 * flag and, when false, logs a UserCounter "TapSendChatRequestDialogCancel" event tagged with the
 * fragment's user id.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.UserChatRequestMessageDialogFragment;

/**
 * Logs a cancel event when the chat request dialog is dismissed without sending.
 */
public class UserChatRequestDismissListener implements DialogInterface.OnDismissListener {
    final UserChatRequestMessageDialogFragment fragment;

    public UserChatRequestDismissListener(UserChatRequestMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only dismissals with the flag false are logged; a true flag skips the event.
        if (!fragment.dismissRequested) {
            AppController.getInstance().getOmSdk().logEvent("UserCounter", "TapSendChatRequestDialogCancel", UserChatRequestMessageDialogFragment.getUserId(fragment));
        }
    }
}
