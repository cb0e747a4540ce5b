/*
 * Answers login questions through the network helper inherited from BaseDataHelper, and in
 * checkLogin decides whether an event's action may go ahead. A non-null event passes unless its
 * primary id needs a social-or-Digits connection that neither login provides, or a Digits
 * connection without a Digits login.
 */
package unnamed;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;
import com.lordelio.android.chat.otto.auth.UserLoginBindingRequiredEvent;
import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class LoginGuard extends BaseDataHelper {

    public void refreshUser() {
        getNetworkHelper().refreshUser();
    }

    /** A signed-in user may reply. */
    public boolean canReply() {
        return isLoggedIn();
    }

    public boolean isLoggedIn() {
        return getNetworkHelper().isLoggedIn();
    }

    /** Drops the session's cached user, so the next check reads the newly stored login. */
    public void clear() {
        getNetworkHelper().reset();
    }

    public boolean isLoginRequired() {
        // checkLogin returns false for a null event, so this always returns false and posts
        // nothing.
        return checkLogin(null, null);
    }

    public boolean checkLogin(final BaseEvent event, final String refId) {
        return checkLogin(event, refId, true);
    }

    public boolean checkLogin(final BaseEvent event, final String refId, boolean withObsolete) {
        boolean shouldPass = false;
        if (event != null) {
            shouldPass = true;
            if (SocialConnectActivity.requireSocialOrDigitsConnect(event.primaryId)) {
                if (!getNetworkHelper().hasSocialLogin() && !getNetworkHelper().hasDigitsLogin()) {
                    shouldPass = false;
                }
            }
            // Both checks run and either can clear shouldPass; neither sets it back to true.
            if (SocialConnectActivity.requireDigitsConnect(event.primaryId)) {
                if (!getNetworkHelper().hasDigitsLogin()) {
                    shouldPass = false;
                }
            }
            // The two-argument form passes true, so a blocked event is reported unless the caller
            // passes false.
            if (!shouldPass && withObsolete) {
                // Report unauthenticated action
                EventBus2.post(AppCore.userActionChannel, new UserLoginBindingRequiredEvent(event, refId));
            }
        }

        return shouldPass;
    }

}
