/*
 * Lets the keyboard's Go action submit the login form. It reads both fields from the fragment and
 * calls the presenter's login, then returns true to consume the action.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lordelio.android.chat.component.auth.login.LoginFragment;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginFragment fragment;


    public LoginEditorActionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_GO == id) {
            // Either field may be null when the fragment's views are not bound; returning false
            // then leaves the action to the default handling.
            if (LoginFragment.getEmailField(this.fragment) == null || LoginFragment.getPasswordField(this.fragment) == null) {
                return false;
            }

            LoginFragment.getPresenter(this.fragment).login(
                    LoginFragment.getEmailField(this.fragment).getText().toString(),
                    LoginFragment.getPasswordField(this.fragment).getText().toString());

            return true;
        }

        // Other IME actions, such as Next or Done, are not consumed.
        return false;
    }
}
