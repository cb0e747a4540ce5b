/*
 * Drives Facebook sign-in for one activity and reports the outcome on EventBus2. requestToken
 * either reuses a still-valid current token or starts the SDK login, whose result comes back
 * through onSuccess, onCancel or onError once the host forwards onActivityResult. onStart and
 * onStop bracket the token tracker. Two pieces of state are shared: the one-shot scope, which each
 * posted event clears, and the pending-login flag, which each opened or cancelled outcome clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.evmevo.android.lib.social.otto.social.FacebookConnectCancelledEvent;
import com.evmevo.android.lib.social.otto.social.FacebookSessionOpenedEvent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Facebook sign-in through the Facebook SDK. A current token is announced as
 * FacebookSessionOpenedEvent; a cancelled or failed login, or an SDK that is not set up, as
 * FacebookConnectCancelledEvent.
 */
public class FacebookController implements FacebookCallback<LoginResult> {
    static final boolean debug = SocialConfig.debug;

    private final Activity activity;
    private final ShareSelectionListener logger;
    /**
     * Created on the first login request, so onActivityResult returns false until requestToken has
     * opened a login.
     */
    private CallbackManager callbackManager;
    private FacebookTokenTracker tokenTracker;
    private FacebookPermissionsProvider permissionsProvider;
    private String eventScopeOnce;
    private boolean loginRequested;

    public FacebookController(Activity activity, ShareSelectionListener logger) {
        this.activity = activity;
        this.logger = logger;
    }

    public void setPermissionsProvider(FacebookPermissionsProvider provider) {
        this.permissionsProvider = provider;
    }

    public void onStart() {
        try {
            // The tracker is kept across starts; if creating or starting it throws, the field is
            // set back to null so onStop skips it.
            if (tokenTracker == null) {
                tokenTracker = new FacebookTokenTracker(this);
            }
            tokenTracker.startTracking();
        } catch (RuntimeException e) {
            tokenTracker = null;
            if (debug) Log.d("SocialFacebookController", "onStart() sdk unavailable " + e);
        }
    }

    public void onStop() {
        if (tokenTracker != null) {
            tokenTracker.stopTracking();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the current token when it is still valid, otherwise opens the Facebook login.
     */
    public void requestToken(String scope, boolean forceLogin) {
        // Applies only to the next posted event, because post clears it after one use.
        eventScopeOnce = scope;
        log("requestToken forceLogin=" + forceLogin);
        try {
            AccessToken token = AccessToken.getCurrentAccessToken();
            // An unexpired token is reused unless forceLogin is set, and the reuse is posted with
            // newSession false.
            if (!forceLogin && token != null && !token.isExpired()) {
                postOpened(token, false);
                return;
            }
            loginRequested = true;
            // The callback is registered together with the manager, so only the first request
            // registers this controller with the LoginManager.
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, this);
            }
            // Without a provider a default one is built, which asks for public_profile and email.
            LoginManager.getInstance().logInWithReadPermissions(activity,
                    permissionsProvider != null ? permissionsProvider.getReadPermissions()
                            : new FacebookPermissionsProvider(activity).getReadPermissions());
        } catch (RuntimeException e) {
            // Any runtime failure here, such as an SDK that is not set up, is reported to
            // listeners as a cancelled connect.
            log("requestToken failed " + e);
            onCancel();
        }
    }

    public void logout() {
        log("logout");
        try {
            LoginManager.getInstance().logOut();
        } catch (RuntimeException e) {
            log("logout failed " + e);
        }
    }

    public void reset() {
        loginRequested = false;
        eventScopeOnce = null;
    }

    void onAccessTokenChanged(AccessToken token) {
        // Posts only while a login that this controller started is pending; a token change with no
        // pending login is ignored.
        if (token != null && loginRequested) {
            postOpened(token, true);
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        // Does not check loginRequested, so any successful login result posts an opened event.
        postOpened(result.getAccessToken(), true);
    }

    @Override
    public void onCancel() {
        loginRequested = false;
        post(new FacebookConnectCancelledEvent());
    }

    @Override
    public void onError(FacebookException error) {
        log("onError " + error);
        // Listeners cannot tell an error from a cancel, because both post
        // FacebookConnectCancelledEvent.
        onCancel();
    }

    private void postOpened(AccessToken token, boolean newSession) {
        loginRequested = false;
        // The expiry is passed in whole seconds; for example, an expiry of 1500000000999 ms
        // becomes 1500000000.
        post(new FacebookSessionOpenedEvent(token.getToken(), token.getExpires().getTime() / 1000L, newSession));
    }

    private void post(Object event) {
        // Without a scope the event goes to the shared bus, and with one it goes through
        // EventBus2's scoped post.
        if (eventScopeOnce == null) {
            EventBus2.getBus().post(event);
        } else {
            EventBus2.post(eventScopeOnce, event);
        }
        eventScopeOnce = null;
    }

    private void log(String message) {
        if (debug) Log.d("SocialFacebookController", message);
        // Besides going to logcat when debug is set, each message is handed to the logger's
        // onNameSelected.
        if (logger != null) logger.onNameSelected(message);
    }
}
