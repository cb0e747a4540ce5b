/*
 * Lets the user type a first message for a chat request to another user, and posts it on the event
 * bus as a ChatRequestSendEvent. newInstance packs the user id and coin cost into arguments, and
 * onCreate reads them back. onCreateDialog builds and shows an AlertDialog whose positive button
 * shows the cost and is rewired to SendClickListener. The fragment is on the bus only between
 * onStart and onStop; a ChatRequestDialogDismissEvent arriving then sets dismissRequested and
 * closes it.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.msg.ChatRequestDialogDismissEvent;
import com.lordelio.android.chat.otto.user.ChatRequestSendEvent;

import unnamed.AppController;
import unnamed.ChatRequestMessageClickListener;
import unnamed.UserChatRequestClickListener;
import unnamed.UserChatRequestKeyListener;
import unnamed.UserChatRequestDismissListener;
import unnamed.KeyboardUtils;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;

public class UserChatRequestMessageDialogFragment extends DialogFragment
{
  private String userId;
  /**
   * Coin cost of the request; a value of 0 or less gives the plain SEND label.
   */
  private int chatRequestCoin;
  /**
   * Set to true just before a bus-driven dismiss, so it is already true when the dismiss handling
   * runs; nothing in this class resets it.
   */
  public boolean dismissRequested = false;
  private EditText messageInput;

  /**
   * Static accessor that SendClickListener uses to read the private user id.
   */
  public static String getUserId(UserChatRequestMessageDialogFragment fragment)
  {
    return fragment.userId;
  }

  /**
   * The values go in as arguments so they survive the fragment being recreated; the keys must
   * match those read in onCreate.
   */
  public static UserChatRequestMessageDialogFragment newInstance(String id, int chatRequestCoins)
  {
    UserChatRequestMessageDialogFragment fragment = new UserChatRequestMessageDialogFragment();
    Bundle args = new Bundle();
    args.putString("user_id", id);
    args.putInt("chat_request_coin", chatRequestCoins);
    fragment.setArguments(args);
    return fragment;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.userId = getArguments().getString("user_id");
    this.chatRequestCoin = getArguments().getInt("chat_request_coin");

    AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TapSendChatRequestDialogShown",this.userId);
  }

  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setCancelable(false);
    builder.setTitle("Write Your First Message");
    builder.setOnCancelListener(null);
    View view = inflater.inflate(R.layout.widget_input_dialog, null);
    this.messageInput = ((EditText)view.findViewById(R.id.message_input));
    // The guard only covers focus setup; SendClickListener later reads messageInput directly.
    if (this.messageInput != null)
    {
      this.messageInput.setFocusableInTouchMode(true);
      this.messageInput.setFocusable(true);
    }
    builder.setView(view);

    // Show the coin cost with a cookie emoji when sending costs coins
    String okString ;
    if (chatRequestCoin > 0) {
      // For example, a cost of 5 gives "5 " followed by the emoji; Character.toChars is needed
      // because the code point lies above 0xFFFF and takes a surrogate pair.
      okString = chatRequestCoin + " " + String.valueOf(Character.toChars(0x1F36A));
    } else {
      okString =  "SEND";
    }

    builder.setPositiveButton(okString,new ChatRequestMessageClickListener(this));
    builder.setNegativeButton("CANCEL",new UserChatRequestClickListener(this));
    builder.setOnKeyListener(new UserChatRequestKeyListener(this));
    AlertDialog alertDialog = builder.create();
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    // Shown here, before being returned, because AlertDialog.getButton gives null until the dialog
    // has been shown.
    alertDialog.show();
    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    if (positiveButton != null) {
      // Replacing the button's own click listener bypasses AlertDialog's handler, which would
      // dismiss after any positive tap, so the dialog stays open until the send flow closes it.
      positiveButton.setOnClickListener(new SendClickListener(alertDialog));
    }
    Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    if (positiveButton != null) {
      // Gives the buttons fixed view ids so they can be looked up by id.
      positiveButton.setId(R.id.positive_button);
    }
    if (negativeButton != null) {
      negativeButton.setId(R.id.negative_button);
    }
    alertDialog.setOnDismissListener(new UserChatRequestDismissListener(this));
    KeyboardUtils.toggleKeyboard(AppController.getInstance().context);
    return alertDialog;
  }

  public void onStart()
  {
    super.onStart();
    // Events posted while the fragment is stopped don't reach it, because registration lasts only
    // from onStart to onStop.
    EventBus2.register(this);
  }

  public void onStop()
  {
    super.onStop();
    EventBus2.unregister(this);
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    super.onDismiss(dialog);
    new UserChatRequestDismissListener(this).onDismiss(dialog);
  }

  @Subscribe
  public void onChatRequestDialogDismissEvent(ChatRequestDialogDismissEvent event)
  {
    // Set before dismiss() so the flag is already true when the dismiss handling runs.
    this.dismissRequested = true;
    dismiss();
  }

  class SendClickListener
    implements android.view.View.OnClickListener
  {
    private final Dialog dialog;

    public SendClickListener(Dialog dialog)
    {
      this.dialog = dialog;
    }

    public void onClick(View view)
    {
      // The text is read at click time, and an empty message is posted as is, unlike in the vote
      // dialog.
      String message = UserChatRequestMessageDialogFragment.this.messageInput.getText().toString();
      AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TapSendChatRequestDialogSubmit",UserChatRequestMessageDialogFragment.getUserId(UserChatRequestMessageDialogFragment.this));
      // The dialog travels inside the event, so the receiver of the send decides when to close it.
      EventBus2.post(new ChatRequestSendEvent(UserChatRequestMessageDialogFragment.getUserId(UserChatRequestMessageDialogFragment.this), message, UserChatRequestMessageDialogFragment.this.chatRequestCoin, this.dialog));
    }
  }
}
