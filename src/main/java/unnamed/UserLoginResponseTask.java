/*
 * Runs on the main thread after a login response and moves the app into the logged-in or
 * logged-out state. A success clears the local store, sets up data storage and push callbacks
 * again, logs and reports the login, and may mark a pending login, show a toast and finish the
 * screen. A failure is acted on only from SocialConnectActivity, AuthActivity or WelcomeActivity,
 * where it clears the session and tells the user. Either way, the controller's request flags are
 * reset at the end.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.auth.AuthActivity;
import com.lordelio.android.chat.component.auth.SocialConnectActivity;
import com.lordelio.android.chat.component.auth.WelcomeActivity;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.otto.auth.AuthOrBindLoginActionProcessedEvent;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;

class UserLoginResponseTask implements Runnable {
    final SocialConnectController owner;
    final UserLoginResponseEvent event;

    UserLoginResponseTask(SocialConnectController owner, UserLoginResponseEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        if (event.response.success) {
            owner.getLocalStore().clear();

            // Requires owner.activity to be non-null, because its application context is read
            // here.
            AppController.getInstance().initDataStore(owner.activity.getApplicationContext());
            AppController.getInstance().initPushCallbacks(owner.activity.getApplicationContext());

            // Builds a summary such as "LS:t=<type>, m=facebook, t=<user id>" from the account
            // store; the failure path uses the same shape with "LF:".
            String text = "LS:t=" + owner.getAccountStore().getUserInfoType() + ", m="
                    + owner.getAccountStore().getLoginMethod() + ", t="
                    + owner.getAccountStore().getLastLoginUserId();

            owner.getTracker().logLoginEvent(text);

            String method = owner.getAccountStore().getLoginMethod();
            // Login true and link false: counted as a login result, never as a user verification.
            owner.reportLoginResult(method, event.response.success, true, false);

            if (TextUtils.equals(method, "facebook") || TextUtils.equals(method, "gplus")) {
            } else if (TextUtils.equals(method, "digits")) {
            }

            AppController.getInstance().updateUserId();

            if (owner.isConnectPending()) {
                // The pending mark is set unless a pending social key already exists, and Digits
                // logins set it regardless: Facebook with a stored key skips it, while Digits with
                // one still sets it.
                if (!PendingActionHandler.hasPendingSocialKey() || TextUtils.equals(method, "digits")) {
                    owner.getAccountStore().setPendingLogin(true);
                }

                owner.activity.showToast(owner.activity.getString(2131297320));
            }

            // Finish current activity
            boolean finishActivity = true;
            // The screen stays open only when a connect is pending on an AuthActivity whose type
            // is "bind_social_account"; otherwise finishActivity stays true.
            if (owner.isConnectPending()) {
                if (owner.activity instanceof AuthActivity) {
                    String type = ((AuthActivity) owner.activity).getType();
                    if ("bind_social_account".equals(type)) {
                        finishActivity = false;
                    }
                }
            }

            // A null activity or HomeActivity gets no finish and no processed event.
            if ((owner.activity != null) && !(owner.activity instanceof HomeActivity)) {
                if (finishActivity) {
                    owner.resetPending();
                    owner.activity.finish();

                    EventBus2.post(new AuthOrBindLoginActionProcessedEvent(true));
                } else {
                    EventBus2.post(new AuthOrBindLoginActionProcessedEvent(false));
                }
            }

            EventBus2.post(new ShowLoadingEvent(false, "onUserLoginResponse()"));
        } else {
            if (owner.activity != null && (owner.activity instanceof SocialConnectActivity
                    || owner.activity instanceof AuthActivity
                    || owner.activity instanceof WelcomeActivity)) {
                String text = "LF:t=" + owner.getAccountStore().getUserInfoType() + ", m="
                        + owner.getAccountStore().getLoginMethod() + ", t="
                        + owner.getAccountStore().getLastLoginUserId();

                owner.getTracker().logLoginFail(text);

                // Clean up session data
                owner.getAccountStore().clearSession();
                if (!TextUtils.isEmpty(event.response.errorMessage)) {
                    owner.activity.showToast(event.response.errorMessage);
                }
                AppController.getInstance().updateUserId();
                AppController.getInstance().getProfile().login(null);

                EventBus2.post(new ShowLoadingEvent(false, "onUserLoginResponse()"));

                EventBus2.post(new AuthOrBindLoginActionProcessedEvent(false));
            }
        }

        // The reset runs for every response, including failures that arrive off the auth screens.
        owner.resetPending();
    }
}
