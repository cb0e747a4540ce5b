/*
 * Reads the success flag and error text from the response in the captured event and acts on the
 * fragment captured with it.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.user.editor.PasswordTextFieldFragment;
import com.lordelio.android.group.core.otto.response.AccountChangePasswordResponseEvent;

/**
 * Applies a password change response to the fragment: a success closes the form, a failure shows
 * the server's message.
 */
public class AccountResponseRunnable implements Runnable {
    final PasswordTextFieldFragment fragment;
    final AccountChangePasswordResponseEvent event;

    public AccountResponseRunnable(PasswordTextFieldFragment fragment, AccountChangePasswordResponseEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        if (event.response.success) {
            fragment.getLogger().trackEvent("Welcome", "ChangePasswordSuccess");
            // With no activity only the toast is skipped; the result flag is still set and
            // finishWithData still runs.
            if (fragment.getBaseActivity2() != null) {
                fragment.getBaseActivity2().showToast("Password changed");
            }
            // Set before finishWithData so the flag is already true when the fragment finishes.
            fragment.returnResult = true;
            fragment.finishWithData("");
        } else if (fragment.getBaseActivity2() != null) {
            String errorMsg = event.response.errorMessage;
            // isEmpty covers both null and an empty message, and either falls back to a fixed
            // text.
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "Failed to change password";
            }
            fragment.getBaseActivity2().showToast(errorMsg);
        }
    }
}
