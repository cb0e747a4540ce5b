/*
 * Collects a short message to go with an up or down vote on a user, and posts it on the event bus
 * as a UserVoteEvent. The user id and score come from arguments: a positive score means upvote, a
 * negative one downvote, and a missing score defaults to 1. onCreateDialog builds and shows an
 * input AlertDialog whose positive button is rewired to VoteSubmitListener. That listener posts
 * the vote only for a non-empty message, sets voted and dismisses the dialog.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.user.UserVoteEvent;

import unnamed.AppController;
import unnamed.UserVoteClickListener;
import unnamed.UserVoteCancelClickListener;
import unnamed.UserVoteKeyListener;
import unnamed.UserVoteDismissListener;
import unnamed.KeyboardUtils;
import unnamed.EventBus2;

public class UserVoteMessageDialogFragment extends DialogFragment
{
  private String userId;
  private EditText messageInput;
  private int score;
  /**
   * Becomes true only after a vote has been posted; a cancel or any other dismissal leaves it
   * false.
   */
  private boolean voted = false;
  private String title;

  public static boolean isVoted(UserVoteMessageDialogFragment instance)
  {
    return instance.voted;
  }

  public static int getScore(UserVoteMessageDialogFragment instance)
  {
    return instance.score;
  }

  public static String getUserId(UserVoteMessageDialogFragment instance) {
    return instance.userId;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.userId = getArguments().getString("user_id");
    // A missing score defaults to 1 and counts as an upvote; a score of 0 logs no show event and
    // gets a plain SEND label.
    this.score = getArguments().getInt("score", 1);

    if (this.score > 0) {
      AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TabUpvoteUserDialogShown",this.userId);
    } else if (this.score < 0) {
      AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TabDownvoteUserDialogShown",this.userId);
    }
  }

  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setCancelable(false);
    builder.setTitle(this.title);
    builder.setOnCancelListener(null);
    View view = inflater.inflate(R.layout.widget_input_vote_dialog, null);
    this.messageInput = ((EditText)view.findViewById(R.id.message_input));
    if (this.messageInput != null)
    {
      this.messageInput.setFocusableInTouchMode(true);
      this.messageInput.setFocusable(true);
    }
    builder.setView(view);
    // For example, score 1 gives "SEND COOKIE", -1 gives "SEND CRAP" and 0 leaves "SEND".
    String buttonLabel = "SEND";
    if (this.score > 0) {
      buttonLabel += " COOKIE";
    } else if (this.score < 0) {
      buttonLabel += " CRAP";
    }
    builder.setPositiveButton(buttonLabel,new UserVoteClickListener(this));
    builder.setNegativeButton("CANCEL", new UserVoteCancelClickListener(this));
    builder.setOnKeyListener(new UserVoteKeyListener(this));
    AlertDialog alertDialog = builder.create();
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    // Shown before getButton is called, because AlertDialog.getButton gives null until the dialog
    // has been shown.
    alertDialog.show();
    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    if (positiveButton != null) {
      // The custom listener lets the dialog stay open on an empty message; AlertDialog's own
      // handler would dismiss it after any positive tap.
      positiveButton.setOnClickListener(new VoteSubmitListener(alertDialog));
    }
    alertDialog.setOnDismissListener(new UserVoteDismissListener(this));
    KeyboardUtils.toggleKeyboard(AppController.getInstance().context);
    return alertDialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    new UserVoteDismissListener(this).onDismiss(dialog);
    super.onDismiss(dialog);
  }

  class VoteSubmitListener
    implements android.view.View.OnClickListener
  {
    private final Dialog dialog;

    public VoteSubmitListener(Dialog dialog)
    {
      this.dialog = dialog;
    }

    public void onClick(View view) {
      String message = UserVoteMessageDialogFragment.this.messageInput.getText().toString();
      // An empty message does nothing: nothing is tracked, nothing is posted and the dialog stays
      // open.
      if (!TextUtils.isEmpty(message))
      {
        if (UserVoteMessageDialogFragment.getScore(UserVoteMessageDialogFragment.this) > 0) {
          AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TabUpvoteUserDialogSubmit",UserVoteMessageDialogFragment.getUserId(UserVoteMessageDialogFragment.this));
        } else if (UserVoteMessageDialogFragment.getScore(UserVoteMessageDialogFragment.this) < 0) {
          AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TabDownvoteUserDialogSubmit",UserVoteMessageDialogFragment.getUserId(UserVoteMessageDialogFragment.this));
        }

        EventBus2.post(new UserVoteEvent(UserVoteMessageDialogFragment.getUserId(UserVoteMessageDialogFragment.this), UserVoteMessageDialogFragment.getScore(UserVoteMessageDialogFragment.this), message));
        // Set before dismiss so the flag is already true when the dismiss handling runs.
        UserVoteMessageDialogFragment.this.voted = true;
        this.dialog.dismiss();
      }
    }
  }
}
