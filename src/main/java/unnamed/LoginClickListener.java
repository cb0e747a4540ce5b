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
        switch (view.getId()) {
            case R.id.login:
                presenter.login(LoginFragment.getEmailField(fragment).getText().toString(),
                        LoginFragment.getPasswordField(fragment).getText().toString());
                break;
            case R.id.facebookLogin:
                presenter.onFacebookLoginClick();
                break;
            case R.id.gplusLogin:
                presenter.onGplusLoginClick();
                break;
            case R.id.digitsLogin:
                presenter.onDigitsLoginClick();
                break;
            case R.id.forgotPassword:
                presenter.onForgotPasswordClick();
                break;
            default:
                break;
        }
    }
}
