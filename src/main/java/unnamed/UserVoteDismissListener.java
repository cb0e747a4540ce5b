/*
 * Dismiss listener for the vote dialog: when the fragment reports no vote, it logs a cancel event
 * named by the sign of the fragment's score, tagged with the fragment's user id.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.UserVoteMessageDialogFragment;

/**
 * Logs a cancel event when the vote dialog is dismissed without voting.
 */
public class UserVoteDismissListener implements DialogInterface.OnDismissListener {
    final UserVoteMessageDialogFragment fragment;

    public UserVoteDismissListener(UserVoteMessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!UserVoteMessageDialogFragment.isVoted(fragment)) {
            // A positive score logs "TabUpvoteUserDialogCancel" and a negative one
            // "TabDownvoteUserDialogCancel"; a score of 0 logs nothing. getScore is called again
            // for the second check.
            if (UserVoteMessageDialogFragment.getScore(fragment) > 0) {
                AppController.getInstance().getOmSdk().logEvent("UserCounter", "TabUpvoteUserDialogCancel", UserVoteMessageDialogFragment.getUserId(fragment));
            } else if (UserVoteMessageDialogFragment.getScore(fragment) < 0) {
                AppController.getInstance().getOmSdk().logEvent("UserCounter", "TabDownvoteUserDialogCancel", UserVoteMessageDialogFragment.getUserId(fragment));
            }
        }
    }
}
