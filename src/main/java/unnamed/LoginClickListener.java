package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;
import com.lordelio.android.chat.component.auth.login.LoginFragment;

/**
 * The login button of the connect screen opens the login screen; on the login screen, each
 * button goes to the presenter by its id.
 */
public class LoginClickListener implements View.OnClickListener {
    final SocialConnectActivity activity;
    final LoginFragment fragment;

    public LoginClickListener(SocialConnectActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public LoginClickListener(LoginFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (activity != null) {
            activity.getNavHelper().openLogin();
            return;
        }
        LoginPresenter presenter = LoginFragment.getPresenter(fragment);
        if (presenter == null) {
            return;
        }
        // The ids of the login screen's views, as LoginFragment finds them.
        switch (view.getId()) {
            case 2131820946: // login button
                presenter.login(LoginFragment.getEmailField(fragment).getText().toString(),
                        LoginFragment.getPasswordField(fragment).getText().toString());
                break;
            case 2131820928: // Facebook
                presenter.onFacebookLoginClick();
                break;
            case 2131820929: // Google+
                presenter.onGplusLoginClick();
                break;
            case 2131820949: // phone number
                presenter.onDigitsLoginClick();
                break;
            case 2131820947: // forgot password
                presenter.onForgotPasswordClick();
                break;
            default:
                break;
        }
    }
}
