/*
 * Routes clicks on the login screen to the fragment's LoginPresenter. The login button reads both
 * fields through LoginFragment's static accessors and calls login. The forgot-password button and
 * the three social buttons each call their matching presenter handler.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.login.LoginFragment;

public class LoginClickListener2 implements View.OnClickListener {
    final LoginFragment fragment;

    public LoginClickListener2(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Email and password are passed as read, with no trimming or empty check here.
                // LoginPresenter only enables login through setLoginEnabled once both fields have
                // text.
                String email = LoginFragment.getStringById(this.fragment, R.id.etUserName);
                String password = LoginFragment.getStringByRes(this.fragment, R.id.etPassword);
                LoginFragment.getPresenter(this.fragment).login(email, password);
                break;

            case R.id.forgotPasswordBtn:
                LoginFragment.getPresenter(this.fragment).onForgotPasswordClick();
                break;

            case R.id.digitsLogin:
                LoginFragment.getPresenter(this.fragment).onDigitsLoginClick();
                break;

            case R.id.facebookLogin:
                LoginFragment.getPresenter(this.fragment).onFacebookLoginClick();
                break;

            case R.id.gplusLogin:
                LoginFragment.getPresenter(this.fragment).onGplusLoginClick();
                break;

            // Clicks from any other view are ignored, so one listener can be set on every button
            // of the screen.
            default:
                break;
        }
    }
}
