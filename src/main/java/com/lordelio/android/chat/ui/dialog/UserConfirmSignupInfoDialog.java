/*
 * Asks the user to confirm entered signup or profile information in a dialog that back presses and
 * outside taps can't cancel. The title and button texts come from string resources. The answer is
 * posted as a UserInfoConfirmEvent carrying true for yes and false for no, followed by an
 * analytics event.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.user.UserInfoConfirmEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.AppController;
import unnamed.EventBus2;

public class UserConfirmSignupInfoDialog extends SimpleConfirmDialogFragment
{
  private String message;

  public static UserConfirmSignupInfoDialog newInstance(String message)
  {
    UserConfirmSignupInfoDialog userConfirmSignupInfoDialog = new UserConfirmSignupInfoDialog();
    Bundle bundle = new Bundle();
    bundle.putString("message", message);
    userConfirmSignupInfoDialog.setArguments(bundle);
    return userConfirmSignupInfoDialog;
  }

  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Arguments are null when the fragment is made without newInstance; message then stays null
    // and getMessage uses the resource default.
    if (getArguments() != null) {
      this.message = getArguments().getString("message");
    }
    setCancelable(false);
  }

  public String getTitle() {
    return getString(R.string.user_chat_profile_edit_confirmation_dialog_title);
  }

  public String getMessage() {
    // A null or empty message falls back to the validation message resource.
    return !TextUtils.isEmpty(this.message) ? this.message : getString(R.string.user_signup_validation_dialog_message);
  }

  public String getPositiveText() {
    return getString(R.string.user_chat_profile_edit_confirmation_yes);
  }

  public String getNegativeText() {
    return getString(R.string.user_chat_profile_edit_confirmation_no);
  }

  public void onPositiveClick()
  {
    EventBus2.post(new UserInfoConfirmEvent(true));
    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "ProfileEditInfoConfirmYes");
  }

  public void onNegativeClick()
  {
    EventBus2.post(new UserInfoConfirmEvent(false));
    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "ProfileEditInfoConfirmNo");
  }
}
