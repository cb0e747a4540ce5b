/*
 * Turns session problems into logout. Event bus subscribers map credential changes, invalid
 * sessions, missing tokens and user updates to a LogoutEvent posted on EventBus2. onLogout runs a
 * LogoutTask on a new thread for each such event. On pause it checks a stored verify-token result
 * and forces a logout when that result matches the current login. A force-upgrade event opens the
 * upgrade screen instead.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.auth.LogoutEvent;
import com.lordelio.android.group.core.model.api.ApiVerifyTokenResult;
import com.lordelio.android.group.core.otto.ForceUpgradeEvent;
import com.lordelio.android.group.core.otto.LoginCredentialsChangedEvent;
import com.lordelio.android.group.core.otto.LoginUserUpdateEvent;
import com.lordelio.android.group.core.otto.UserSessionInvalidEvent;
import com.lordelio.android.group.core.otto.UserTokenRequiredEvent;
import com.squareup.otto.Subscribe;

public class SessionExpiryHandler extends BaseDataHelper {
    /**
     * Static, so the throttle in onUserSessionInvalidEvent spans every instance in the process; 0
     * means no forced logout has been posted yet.
     */
    private static long lastForcedLogout = 0L;

    BaseActivity activity;

    public SessionExpiryHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        checkForcedLogout();
    }

    /**
     * The stored result is cleared before any check, so each result is acted on at most once.
     * Logout follows only when the server asked for it, a user is signed in, and both login method
     * and access token still match; a result for an earlier login is dropped.
     */
    private void checkForcedLogout() {
        ApiVerifyTokenResult result = getAccountStore().getVerifyTokenResultObject();
        if (result != null) {
            getAccountStore().setVerifyTokenResult((String) null);
            if (result.forceLogout && getNetworkHelper().hasUser()) {
                if (TextUtils.equals(getAccountStore().getLoginMethod(), result.method)) {
                    if (TextUtils.equals(getAccountStore().getAccessToken(), result.token)) {
                        getTracker().logLoginState("force out", false);
                        // Called directly instead of posted, so this LogoutEvent skips the other
                        // bus subscribers.
                        onLogout(new LogoutEvent());
                    }
                }
            }
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // One new thread per event, so two events close together start two LogoutTasks that run
        // concurrently.
        new Thread(new LogoutTask(this, event)).start();
    }

    @Subscribe
    public void onLoginUserUpdateEvent(LoginUserUpdateEvent event) {
        EventBus2.post(new LogoutEvent(true));
    }

    @Subscribe
    public void onLoginCredentialsChangedEvent(LoginCredentialsChangedEvent event) {
        if (null != activity) {
            activity.getMetricsController().logForceLogout(event.credentials);
        }
        EventBus2.post(new LogoutEvent(false, "ExampleApp Username and password combination changed. Please login again."));
    }

    @Subscribe
    public void onUserSessionInvalidEvent(UserSessionInvalidEvent event) {
        // Throttles forced logouts. With minInterval 60000 and diff 20000, doLogout is false: the
        // attempt is still logged, but nothing is posted. The timestamp changes only when a logout
        // is posted.
        long diff = Clock.elapsedSince(lastForcedLogout);
        boolean doLogout = diff >= event.minInterval;
        if (null != activity) {
            activity.getMetricsController().logForceLogout(event.message + ", doLogout=" + doLogout + ", minInterval=" + event.minInterval + ", diff=" + diff);
        }
        if (doLogout) {
            lastForcedLogout = Clock.now();
            EventBus2.post(new LogoutEvent(false, event.reason));
        }
    }

    @Subscribe
    public void onUserTokenRequiredEvent(UserTokenRequiredEvent event) {
        // A null reason means PostLogoutTask shows no toast.
        EventBus2.post(new LogoutEvent(false, null));
    }

    @Subscribe
    public void onForceUpgradeEvent(ForceUpgradeEvent event) {
        activity.getNavHelper().openForceUpgrade();
    }
}
