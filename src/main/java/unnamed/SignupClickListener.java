/*
 * One click listener serves every button of the signup form, dispatching on the clicked view's id;
 * unknown ids fall through and do nothing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.SignupFragment;

/**
 * Register submits the form; the social buttons start the social connect.
 */
public class SignupClickListener implements View.OnClickListener {
    final SignupFragment fragment;

    public SignupClickListener(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                fragment.attemptSignup();
                break;
            // Both social buttons reach the same call, so the fragment is not told which network
            // was tapped.
            case R.id.btn_sign_in_fb:
            case R.id.btn_sign_in_google:
                fragment.connectSocial();
                break;
            default:
                break;
        }
    }
}
