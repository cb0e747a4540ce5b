/*
 * An editor action listener for the signup form that turns the keyboard's Go key into a signup
 * attempt.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lordelio.android.chat.component.auth.SignupFragment;

public class SignupEditorActionListener implements TextView.OnEditorActionListener {
    final SignupFragment fragment;

    public SignupEditorActionListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // The keyboard's Go action on the password field submits the form.
        if (EditorInfo.IME_ACTION_GO == id) {
            fragment.attemptSignup();
            // True marks the action handled; any other action returns false, so the editor's
            // default handling such as Next or Done still runs.
            return true;
        }
        return false;
    }
}
