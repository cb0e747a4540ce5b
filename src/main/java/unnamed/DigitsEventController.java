/*
 * Drives Digits phone sign-in for one activity over the event bus. A RequestDigitsConnectEvent
 * starts Digits.authenticate with this object as the callback. Success or failure becomes a
 * DigitsAuthCallbackEvent, which either ends the attempt (hiding the loader, with an optional
 * toast) or shows the loader and sends a bind or a login. The connecting and awaitingResponse
 * flags are static, so all instances share them. onStart and onStop must be paired so the instance
 * joins and leaves the same bus.
 */
package unnamed;

import android.text.TextUtils;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.auth.DigitsAuthCallbackEvent;
import com.lordelio.android.chat.otto.auth.RequestDigitsConnectEvent;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.group.core.otto.UserDigitsLoginNotFoundEvent;
import com.lordelio.android.group.core.otto.response.AccountBindLoginResponseEvent;
import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;
import com.squareup.otto.Subscribe;

/**
 * Phone-number sign-in with Digits for one screen. A connect request starts the Digits flow; its
 * result logs in or binds with method "digits", the session's token as the login's secret.
 */
public class DigitsEventController extends BaseDataHelper implements AuthCallback {
    /**
     * Static, so a request is ignored while any instance's Digits flow is still open; it is
     * cleared by the auth callback or by reset().
     */
    private static boolean connecting;
    /**
     * True from a successful Digits callback until a login, bind or not-found response arrives, or
     * until reset().
     */
    private static boolean awaitingResponse;

    private final BaseActivity activity;
    private final String scope;
    private boolean showError;
    private boolean bind;

    public DigitsEventController(BaseActivity activity) {
        this(activity, null);
    }

    public DigitsEventController(BaseActivity activity, String scope) {
        this.activity = activity;
        this.scope = scope;
    }

    public static void reset() {
        connecting = false;
        awaitingResponse = false;
    }

    public static void onLoginNotFound() {
        awaitingResponse = false;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isAwaitingResponse() {
        return awaitingResponse;
    }

    @Override
    public void onStart() {
        // Without a scope the default bus is used; onStop makes the same choice, so register and
        // unregister always match.
        if (TextUtils.isEmpty(scope)) {
            EventBus2.register(this);
        } else {
            EventBus2.register(scope, this);
        }
    }

    @Override
    public void onStop() {
        if (TextUtils.isEmpty(scope)) {
            EventBus2.unregister(this);
        } else {
            EventBus2.unregister(scope, this);
        }
    }

    @Subscribe
    public void onRequestDigitsConnect(RequestDigitsConnectEvent event) {
        if (connecting) {
            return;
        }
        connecting = true;
        // Kept on this instance and read later in the callback, so the options of the request that
        // started the flow are the ones applied.
        showError = event.showError;
        bind = event.bind;
        Digits.authenticate(activity, this);
    }

    @Override
    public void success(DigitsSession session, String phoneNumber) {
        // Calls the bus handler method directly, so the SDK callback and a posted
        // DigitsAuthCallbackEvent take the same path.
        onDigitsAuthCallback(new DigitsAuthCallbackEvent(session, phoneNumber));
    }

    @Override
    public void failure(DigitsException exception) {
        onDigitsAuthCallback(new DigitsAuthCallbackEvent(exception));
    }

    @Subscribe
    public void onDigitsAuthCallback(DigitsAuthCallbackEvent event) {
        // Cleared first on both outcomes, so a new request can start even while the server's reply
        // is still pending.
        connecting = false;
        if (event.session == null) {
            awaitingResponse = false;
            EventBus2.post(new ShowLoadingEvent(false, "onDigitsAuthCallback() failed"));
            if (showError && activity != null && event.exception != null) {
                activity.showToast(event.exception.getMessage());
            }
            return;
        }
        awaitingResponse = true;
        EventBus2.post(new ShowLoadingEvent(true, "onDigitsAuthCallback()"));
        GroupApiTaskController controller = new GroupApiTaskController(activity);
        // Being logged in already counts as a bind: with bind false but a logged-in store,
        // connectAccount is still called instead of loginDigits.
        if (bind || getLocalStore().isLoggedIn()) {
            controller.connectAccount("digits", event.phone, event.session.getAuthToken(), "social_connect");
        } else {
            new AuthHelper(activity).loginDigits(event.phone, event.session.getAuthToken(), getSettings().getUserId());
        }
    }

    @Subscribe
    public void onUserLoginResponse(UserLoginResponseEvent event) {
        awaitingResponse = false;
    }

    @Subscribe
    public void onAccountBindLoginResponse(AccountBindLoginResponseEvent event) {
        awaitingResponse = false;
    }

    @Subscribe
    public void onUserDigitsLoginNotFound(UserDigitsLoginNotFoundEvent event) {
        onLoginNotFound();
    }
}
