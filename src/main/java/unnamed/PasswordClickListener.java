/*
 * On each click of the view it is set on, calls the fragment's static submitPassword with the
 * fragment this listener was built with.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.editor.PasswordTextFieldFragment;

/**
 * The send button of the password form submits it.
 */
public class PasswordClickListener implements View.OnClickListener {
    final PasswordTextFieldFragment fragment;

    public PasswordClickListener(PasswordTextFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PasswordTextFieldFragment.submitPassword(fragment);
    }
}
