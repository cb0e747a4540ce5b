/*
 * Yes/no dialog confirming a charge before a video chat, which back presses and outside taps can't
 * cancel. Yes posts a VideoChatFormEvent for the user id from the "userId" argument, and no posts
 * nothing.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.user.VideoChatFormEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

@Deprecated
public class VideoChatChargeConfirmDialogFragment extends SimpleConfirmDialogFragment
{
  private String userId;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Arguments must be set before the fragment is created, since getArguments() is used here
    // without a null check.
    this.userId = getArguments().getString("userId");
    setCancelable(false);
  }

  public String getTitle() {
    return getString(R.string.user_chat_videocall_consume_dialog_title);
  }

  public String getMessage() {
    return getString(R.string.user_chat_videocall_consume_dialog_message);
  }

  public String getPositiveText() {
    return "YES";
  }

  public String getNegativeText() {
    return "NO";
  }

  public void onPositiveClick()
  {
    EventBus2.post(new VideoChatFormEvent(this.userId));
  }

  public void onNegativeClick()
  {
  }
}
