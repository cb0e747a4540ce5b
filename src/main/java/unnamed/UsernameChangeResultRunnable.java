/*
 * Applies the reply to a username change on a fragment. On success it records the event and
 * finishes the fragment with the new name. When the fragment's activity is present it also flags a
 * profile reload and starts a new login. On failure it shows the server's error or a built-in
 * message.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.user.editor.UsernameTextFieldFragment;
import com.lordelio.android.group.core.otto.response.AccountChangeUsernameResponseEvent;

public class UsernameChangeResultRunnable implements Runnable {
    final UsernameTextFieldFragment fragment;
    final AccountChangeUsernameResponseEvent event;

    public UsernameChangeResultRunnable(UsernameTextFieldFragment fragment, AccountChangeUsernameResponseEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        if(event.response.success) {
            fragment.getLogger().trackEvent("Welcome", "ChangeUsernameSuccess");
            fragment.resultRequested = true;
            fragment.finishWithResult(event.response.tag);

            // Everything that needs the activity is skipped when getBaseActivity2 returns null,
            // but finishWithResult has already run by then.
            if(fragment.getBaseActivity2() != null) {
                fragment.getTaskRunner().setShouldReloadProfile(true);
                // The stored login name is the username the login reply gave: the login goes on under the new one.
                fragment.getTaskRunner().setLoginUsername(event.response.tag);
                fragment.usernameUpdater.issueLogin(null, true);
                fragment.getBaseActivity2().showToast("Username changed");
            }

        } else {

            if(fragment.getBaseActivity2() != null) {
                String errorMsg = event.response.errorMessage;
                // Example: a null or empty errorMessage with tag "new_name" shows "Failed to
                // change username to new_name".
                if(TextUtils.isEmpty(event.response.errorMessage)) {
                    errorMsg = "Failed to change username to " + event.response.tag;
                }
                fragment.getBaseActivity2().showToast(errorMsg);
            }
        }
    }
}
