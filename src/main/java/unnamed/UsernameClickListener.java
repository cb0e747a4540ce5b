/*
 * Sends a click on the done action to the username fragment's static submit method; clicks on a
 * view with any other id do nothing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.editor.UsernameTextFieldFragment;

public class UsernameClickListener implements View.OnClickListener {
    final UsernameTextFieldFragment fragment;

    public UsernameClickListener(UsernameTextFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.action_done:
                UsernameTextFieldFragment.submit(fragment);
                break;
        }

    }
}
