/*
 * Button click listener for a UserVoteMessageDialogFragment dialog whose onClick has no body; the
 * stored fragment is never read here.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.UserVoteMessageDialogFragment;

public class UserVoteCancelClickListener implements DialogInterface.OnClickListener {
    final UserVoteMessageDialogFragment fragment;

    public UserVoteCancelClickListener(UserVoteMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // intentionally does nothing
    }
}
