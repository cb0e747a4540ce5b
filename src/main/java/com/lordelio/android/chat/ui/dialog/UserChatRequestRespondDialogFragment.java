/*
 * Confirm dialog for answering another user's chat request; it shows that user's own message as
 * the body when there is one. The user id and message come in through the newInstance arguments.
 * Accept posts a ChatRequestAcceptEvent and delete posts a ChatRequestRejectEvent for that id on
 * the default bus. Each is followed by an analytics event labelled with the id.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.user.ChatRequestAcceptEvent;
import com.lordelio.android.chat.otto.user.ChatRequestRejectEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.AppController;
import unnamed.EventBus2;

public class UserChatRequestRespondDialogFragment extends SimpleConfirmDialogFragment
{
  private String userId;
  private String message;

  /**
   * The keys "userId" and "message" must match the ones onCreate reads.
   */
  public static UserChatRequestRespondDialogFragment newInstance(String userId, String message)
  {
    UserChatRequestRespondDialogFragment fragment = new UserChatRequestRespondDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("userId", userId);
    bundle.putString("message", message);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.userId = getArguments().getString("userId");
    this.message = getArguments().getString("message");
  }

  public String getTitle()
  {
    return "Respond";
  }

  /**
   * Falls back to the stock sentence when the message is null or empty; an empty string, for
   * example, shows the default text.
   */
  public String getMessage()
  {
    String text = "This user has sent you a chat request.";
    if (!TextUtils.isEmpty(this.message))
      text = this.message;
    return text;
  }

  public String getPositiveText()
  {
    return "ACCEPT";
  }

  public String getNegativeText()
  {
    return "DELETE";
  }

  public void onPositiveClick()
  {
    EventBus2.post(new ChatRequestAcceptEvent(this.userId));
    AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TabAcceptChatRequestFromProfileDialog",this.userId);
  }

  public void onNegativeClick()
  {
    EventBus2.post(new ChatRequestRejectEvent(this.userId));
    AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TabRejectChatRequestFromProfileDialog",this.userId);
  }
}
