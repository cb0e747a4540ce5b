package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.auth.SignupFragment;
import com.lordelio.android.group.core.otto.response.UserRegisterResponseEvent;

/**
 * Ends the sign-up screen's loading state once the register reply is in: the new account is signed in
 * and the screen closes, as the login screen does; a failure's message is shown.
 */
public class RegisterResponseTask implements Runnable {
    final SignupFragment fragment;
    final UserRegisterResponseEvent event;

    public RegisterResponseTask(SignupFragment fragment, UserRegisterResponseEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        fragment.hideLoading();
        if (!fragment.isAdded() || event.response == null) {
            return;
        }
        if (event.response.success) {
            fragment.showSuccess();
            fragment.getActivity().finish();
        } else if (!TextUtils.isEmpty(event.response.errorMessage)) {
            fragment.showToast2(event.response.errorMessage);
        }
    }
}
