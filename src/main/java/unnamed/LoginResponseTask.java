package unnamed;

import com.lordelio.android.chat.component.auth.SignupFragment;
import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;

/**
 * Ends the sign-up screen's loading state once the login reply is in; the signed-in screen change is the social connect controller's.
 */
public class LoginResponseTask implements Runnable {
    final SignupFragment fragment;
    final UserLoginResponseEvent event;

    public LoginResponseTask(SignupFragment fragment, UserLoginResponseEvent event) {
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
        }
    }
}
