/*
 * Yes/no dialog confirming a username change, with title and message from string resources; back
 * presses and outside taps can't cancel it. Each answer is posted as a UsernameChangeConfirmEvent,
 * true for yes and false for no, on the "TextFieldActivity" channel, so only subscribers on that
 * channel receive it.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.user.UsernameChangeConfirmEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class UsernameChangeSaveDialog extends SimpleConfirmDialogFragment
{
  public static UsernameChangeSaveDialog newInstance()
  {
    UsernameChangeSaveDialog usernameChangeSaveDialog = new UsernameChangeSaveDialog();
    // An empty bundle is still set, so getArguments() returns non-null for this fragment.
    Bundle args = new Bundle();
    usernameChangeSaveDialog.setArguments(args);
    return usernameChangeSaveDialog;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setCancelable(false);
  }

  public String getTitle()
  {
    return getString(R.string.user_chat_profile_edit_confirmation_dialog_username_title);
  }

  public String getMessage()
  {
    return getString(R.string.user_chat_profile_edit_confirmation_dialog_username_message);
  }

  public String getPositiveText()
  {
    return "YES";
  }

  public String getNegativeText()
  {
    return "NO";
  }

  public void onPositiveClick()
  {
    EventBus2.post("TextFieldActivity", new UsernameChangeConfirmEvent(true));
  }

  public void onNegativeClick()
  {
    EventBus2.post("TextFieldActivity", new UsernameChangeConfirmEvent(false));
  }
}
