/*
 * Dialog telling the user they must level up, which back presses and outside taps can't cancel.
 * The positive button posts a UserLevelEvent on the AppCore.pointSystemChannel channel. The
 * negative button is left to the base class.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.chat.otto.user.UserLevelEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.AppCore;
import unnamed.EventBus2;

public class UserLevelsDialogFragment extends SimpleConfirmDialogFragment
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setCancelable(false);
  }

  public String getTitle()
  {
    return "Hold your horses!";
  }

  public String getMessage()
  {
    return "You need to level up to do this, check levels and rules to learn more.";
  }

  public String getPositiveText()
  {
    return "SHOW LEVEL";
  }

  public String getNegativeText()
  {
    return "CANCEL";
  }

  public void onPositiveClick()
  {
    // Posted on a named channel, so only subscribers on that channel receive it.
    EventBus2.post(AppCore.pointSystemChannel, new UserLevelEvent());
  }
}
