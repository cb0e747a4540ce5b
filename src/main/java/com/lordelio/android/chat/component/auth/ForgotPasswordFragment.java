/*
 * Asks the server to email a temporary password. A click listener on the submit button leads into
 * submitEmail, which checks the email field, shows loading and sends the request through a
 * GroupApiTaskController. The server's reply arrives as a bus event and is posted to the handler
 * as a ForgotPasswordResponseTask. onStart hides loading and clears the submitted flag each time
 * the screen becomes visible.
 */
package com.lordelio.android.chat.component.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.lordelio.android.group.core.otto.response.UserForgotPasswordResponseEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.EventBus2;
import unnamed.ForgotPasswordClickListener;
import unnamed.ForgotPasswordResponseTask;
import unnamed.GroupApiTaskController;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

public class ForgotPasswordFragment extends BaseAuthFragment {

  private GroupApiTaskController presenter;

  /**
   * True from a sent request until the next onStart resets it.
   */
  private boolean submitted = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().setTitle(R.string.title_get_temporary_password);
    presenter = new GroupApiTaskController(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.group_forgot_password, null);
    setupViews(view);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus2.register(this);
    // Clears any spinner left over from an earlier submission when the screen returns.
    hideLoading();
    submitted = false;
    getLogger().trackScreen("AccountForgotPassword");
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus2.unregister(this);
  }

  private void setupViews(View view) {
    OnClickListener listener = new ForgotPasswordClickListener(this);

    View forgotPasswordButton = ViewFinder.findView(view, 2131821446);
    forgotPasswordButton.setOnClickListener(listener);
  }

  private void submitEmail() {
    String email = getFieldText(R.id.input_email);
    // Empty means null or zero length; whitespace-only input is still sent.
    if (TextUtils.isEmpty(email)) {
      this.showToast2("Please input email.");
    } else {
      showLoading();
      submitted = true;
      getLogger().trackEvent("Welcome", "TapForgotPassword");

      presenter.sendEmailVerification(email);
    }
  }


  @Subscribe
  public void onUserForgotPasswordResponseEvent(UserForgotPasswordResponseEvent e) {
    // The reply is handled on the handler's queue, not inside the bus callback.
    getHandler().post(new ForgotPasswordResponseTask(this, e));
  }
}
