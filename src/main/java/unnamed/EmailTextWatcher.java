/*
 * Forwards every edit of the login email field to the fragment's presenter; the before and after
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordelio.android.chat.component.auth.login.LoginFragment;

/**
 * Reports each change of the login screen's email field to the presenter.
 */
public class EmailTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    public EmailTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on each keystroke with the whole field content, not only the changed span.
        LoginFragment.getPresenter(fragment).onEmailChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
