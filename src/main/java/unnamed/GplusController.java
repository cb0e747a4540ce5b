/*
 * Manages a Google+ sign-in session for one Activity through a GoogleApiClient, and fetches,
 * stores and clears OAuth tokens for it. The host must forward onCreate, onStart, onStop,
 * onDestroy and onActivityResult; onCreate builds the client, so it must run before any request
 * method. A request that needs a connected client (logout, clearing the default account, revoking
 * access) sets a pending flag and connects. The nested GplusCallback then runs that action in
 * onConnected, or else fetches a token on a worker thread. Token and cancellation results go out
 * as bus events, to the one-shot event scope when one is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.evmevo.android.lib.social.otto.social.GplusConnectCancelledEvent;

import java.lang.ref.WeakReference;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.auth.GoogleAuthUtil;

public class GplusController {
    static final boolean debug = SocialConfig.debug;

    /**
     * Used here only as a log sink: each step reports a message through onNameSelected, and
     * FetchTokenRunnable reports failures through onNameRemoved.
     */
    ShareSelectionListener logger;

    private GoogleApiClient plusClient;

    /**
     * One GplusCallback instance is registered as both the connection and the failure listener;
     * destroyGplus unregisters it from both roles.
     */
    private GplusCallback callbacks;
    /**
     * Set while a connection resolution is on screen. onStart will not reconnect while it is set,
     * and onConnectionFailed starts no new resolution unless resolveOnFail is also set.
     */
    boolean resolving;
    /**
     * Lets onConnectionFailed start a resolution even while resolving is set. requestLogin and a
     * successful resolution set it; the GplusCallback constructor and a plain onConnected clear
     * it.
     */
    private boolean resolveOnFail;

    /**
     * 1. When set, onStart connects the client again (login flow)
     */
    private boolean connectRequested;

    /**
     * 1. This is the Activity to get the GPlus session
     */
    Activity activity;

    /**
     * 1. Set when logout is requested while the client is not connected
     * 2. After connected, it will logout
     */
    private boolean pendingLogout;
    /**
     * Like pendingLogout, these are set when the matching request finds the client disconnected.
     * onConnected runs at most one pending action per connection, checking logout first, then
     * clear-default, then revoke.
     */
    private boolean pendingClearDefault;
    private boolean pendingRevoke;

    /**
     * 1. Set when a logout is requested
     * 2. Reset to false in requestInvalidateToken, which then clears the default account
     */
    private boolean clearDefaultAccount;

    /**
     * Millisecond time of the latest logout or invalidate request; onConnectionFailed starts no
     * resolution within 4000 ms of it.
     */
    private long lastRequestTime = 0L;

    /**
     * 1. This is the handler completed token is being sent via EventBus
     */
    Handler handler;

    /**
     * 1. This is set before calling getToken()
     * 2. Supposed to be null after fetched token or error occured
     */
    String eventScopeOnce = null;
    /**
     * Passed unchanged into each GplusTokenReadyEvent.
     */
    boolean forceResponse = false;

    public GplusController(Activity activity, final ShareSelectionListener logger) {
        this.activity = activity;
        this.logger = logger;

        connectRequested = false;
        pendingLogout = false;
        pendingClearDefault = false;
        pendingRevoke = false;
        clearDefaultAccount = false;

        // A Handler created with no Looper argument binds to the current thread's Looper, so the
        // controller must be built on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    public void onCreate(final Bundle icicle) {
        if (debug) {
            Log.d("SocialGplusController", "onCreate");
        }
        initGplus(icicle);

    }

    public void onDestroy() {
        // Unregisters GplusCallback, then drops the Activity and client references; the client
        // itself is disconnected in onStop, not here.
        destroyGplus();
        activity = null;
        plusClient = null;
    }

    public void onStart() {
        if (debug) {
            Log.d("SocialGplusController", "onStart");
        }

        // Reconnects only after requestLogin or a successful resolution has set connectRequested.
        // While a resolution is showing, onActivityResult does the reconnect instead.
        if (connectRequested && !resolving) {
            // That must be login flow.
            plusClient.connect();
        }
    }

    public void onStop() {
        if (debug) {
            Log.d("SocialGplusController", "onStop");
        }
        plusClient.disconnect();
    }

    /**
     * onActivityResult
     *
     * @return true if the resolution succeeded and the client is reconnecting
     */
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (debug) {
            Log.d("SocialGplusController", "onActivityResult " + requestCode + " " + resultCode);
        }

        logger.onNameSelected("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // request code of the connection resolution started in onConnectionFailed
        if (requestCode == 10001) {
            resolving = false;
            if (resultCode == Activity.RESULT_OK) {
                // Resumes the login flow: connectRequested lets the next onStart reconnect, and
                // resolveOnFail lets another failure open a new resolution.
                connectRequested = true;
                resolveOnFail = true;
                plusClient.connect();
                return true;
            } else {
                if (debug) {
                    Log.d("SocialGplusController", "gplus cancelled");
                }
                connectRequested = false;
                logger.onNameSelected("onActivityResult cancelled");
                // Cancellation goes to eventScopeOnce if set, else the default bus; the scope is cleared.
                if (eventScopeOnce == null) {
                    EventBus2.getBus().post(new GplusConnectCancelledEvent());
                } else {
                    EventBus2.post(eventScopeOnce, new GplusConnectCancelledEvent());
                }
                eventScopeOnce = null;
            }
        }

        // Reached for any other request code and for a cancelled resolution.
        return false;

    }

    // --------------------------------------------------------------------------------------------
    // PUBLIC METHOD
    // --------------------------------------------------------------------------------------------
    public void setEventScope(final String eventScope) {
        // One-shot: the next token-ready or cancel event goes to this scope, and the field is then
        // reset to null.
        this.eventScopeOnce = eventScope;
    }

    /**
     * Reads the token saved by storeToken and invalidates it through clearToken, swallowing any
     * exception. It runs on worker threads from ClearTokenRunnable and FetchTokenRunnable.
     */
    public void clearLastStoreToken() {
        try {
            String oldToken = retrieveToken();
            if (debug) {
                Log.d("SocialGplusController", "clearLastStoreToken invalidate old token");
            }
            if (oldToken != null) {
                clearToken(oldToken);
            }
        } catch (Exception e) {

        }
    }

    public void requestClearDefaultAccount() {
        try {
            // With a null client nothing happens. When disconnected, pendingClearDefault makes
            // onConnected call this method again once connected.
            if (plusClient != null) {
                if (plusClient.isConnected()) {
                    plusClient.clearDefaultAccountAndReconnect();
                    if (debug) {
                        Log.d("SocialGplusController", "requestGplusClearDefaultAccount() done");
                    }
                } else {
                    if (debug) {
                        Log.d("SocialGplusController", "requestGplusClearDefaultAccount() pending");
                    }
                    pendingClearDefault = true;
                    plusClient.connect();
                }
            }
        } catch (Exception e) {

        }
    }

    public void requestRevokeAccess() {
        try {
            if (plusClient != null) {
                if (plusClient.isConnected()) {
                    // RevokeAccessCallback receives the result but only logs it.
                    Plus.AccountApi.revokeAccessAndDisconnect(plusClient).setResultCallback(new RevokeAccessCallback(this));
                } else {
                    if (debug) {
                        Log.d("SocialGplusController", "requestGplusRevokeAccess() pending");
                    }
                    // Same connect-then-retry pattern: onConnected clears pendingRevoke and calls
                    // this method again.
                    pendingRevoke = true;
                    plusClient.connect();
                }
            }
        } catch (Exception e) {

        }
    }

    public void requestInvalidateToken() {
        // The timestamp keeps onConnectionFailed from starting a resolution for 4 s after the
        // disconnect below.
        lastRequestTime = Clock.now();
        if (debug) {
            Log.d("SocialGplusController", "requestGplusInvalidateToken " + plusClient.isConnected());
        }
        logger.onNameSelected("requestGplusInvalidateToken, mClearGplusDefaultAccount=" + clearDefaultAccount);

        // Clear the stored token off the main thread
        new Thread(new ClearTokenRunnable(this)).start();
        // Runs before the disconnect below, so requestClearDefaultAccount usually finds the client
        // connected and clears the account directly. The flag is reset so the clear happens once
        // per logout.
        if (clearDefaultAccount) {
            clearDefaultAccount = false;
            requestClearDefaultAccount();
        }

        plusClient.disconnect();
    }

    public void requestLogin() {
        if (debug) {
            Log.d("SocialGplusController", "requestGplusLogin");
        }
        // With both flags set, a failed connection can open the resolution UI, and a successful
        // one reaches onConnected, which fetches a token.
        connectRequested = true;
        logger.onNameSelected("requestGplusLogin");
        resolveOnFail = true;
        plusClient.connect();
    }

    private void initGplus(final Bundle icicle) {
        if (debug) {
            Log.d("SocialGplusController", "initGplus");
        }
        callbacks = new GplusCallback(this);

        // The client is built on the application context so it does not hold the Activity. The
        // GplusCallback constructor above resets resolveOnFail.
        resolving = false;
        plusClient = new GoogleApiClient.Builder(activity.getApplicationContext(), callbacks, callbacks)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addScope(new Scope("https://www.googleapis.com/auth/userinfo.email"))
                .build();
    }

    private void destroyGplus() {
        if (plusClient != null) {
            if (debug) {
                Log.d("SocialGplusController", "destroyGplus");
            }
            plusClient.unregisterConnectionCallbacks(callbacks);
            plusClient.unregisterConnectionFailedListener(callbacks);
        }
    }

    public void requestLogout(final boolean clearGplusDefaultAccount) {
        if (debug) {
            Log.d("SocialGplusController", "requestLogout() clearGplusDefaultAccount=" + clearGplusDefaultAccount);
        }
        logger.onNameSelected("requestLogout() clearGplusDefaultAccount=" + clearGplusDefaultAccount);

        // Stored now and used by requestInvalidateToken, either immediately or after the pending
        // reconnect.
        clearDefaultAccount = clearGplusDefaultAccount;
        lastRequestTime = Clock.now();


        try {
            if (plusClient != null) {
                if (plusClient.isConnected()) {
                    if (debug) {
                        Log.d("SocialGplusController", "requestLogout() going to requestGplusInvalidateToken()");
                    }
                    requestInvalidateToken();
                } else {
                    if (debug) {
                        Log.d("SocialGplusController", "requestLogout() connect and pending logout");
                    }
                    // onConnected sees pendingLogout and calls requestInvalidateToken once
                    // connected.
                    pendingLogout = true;
                    plusClient.connect();
                }
            } else {
                if (debug) {
                    Log.d("SocialGplusController", "requestLogout() mPlusClient is null");
                }
            }
        } catch (Exception e) {

        }

    }

    public void setForceResponse(final boolean forceResponse) {
        this.forceResponse = forceResponse;
    }

    public void requestToken() {
        if (debug) Log.d("SocialGplusController", "requestToken mPlusClient:" + plusClient + " isConnected:" + plusClient.isConnected());
        try {
            if (plusClient != null) {
                logger.onNameSelected("requestToken isConnected:" + plusClient.isConnected());
                // When disconnected, connecting leads to onConnected, which fetches a token unless
                // a pending logout, clear or revoke is set.
                if (plusClient.isConnected()) {
                    fetchToken(plusClient);
                } else {
                    plusClient.connect();
                }
            } else {
                logger.onNameSelected("requestToken mPlusClient is null");
            }
        } catch (Exception e) {
            logger.onNameSelected("requestToken Exception");

        }
    }
    public void clearToken(final String token) {
        // Each failure is reported to the listener and swallowed, so callers never see an
        // exception.
        try {
            logger.onNameSelected("clearToken");
            if (debug) {
                Log.d("SocialGplusController", "clearToken()");
            }
            GoogleAuthUtil.clearToken(activity.getApplicationContext(), token);
        } catch (GooglePlayServicesAvailabilityException gpsae) {
            if (debug) {
                Log.d("SocialGplusController", "clearToken() GooglePlayServicesAvailabilityException=" + gpsae.toString());
            }
            logger.onNameSelected("clearToken() GooglePlayServicesAvailabilityException=" + gpsae.toString());
        } catch (GoogleAuthException e) {
            if (debug) {
                Log.d("SocialGplusController", "clearToken() GoogleAuthException=" + e.toString());
            }
            logger.onNameSelected("clearToken() GoogleAuthException=" + e.toString());
        } catch (Exception e) {
            if (debug) {
                Log.d("SocialGplusController", "clearToken() Exception=" + e.toString());
            }
            logger.onNameSelected("clearToken() Exception=" + e.toString());
        }
    }

    // --------------------------------------------------------------------------------------------
    // PRIVATE METHOD

    // --------------------------------------------------------------------------------------------

    /**
     * Token expiry time in seconds, one hour from now
     */
    final long tokenExpiryTime() {
        // Clock.now is in milliseconds; for example, 5,000,000 ms gives now = 5000 s, and the
        // result is 5000 + 3600 = 8600.
        final long now = Clock.now() / 1000;
        return now + (1 * 60 * 60) ;
    }

    private void fetchToken(final GoogleApiClient plusClient) {
        if (plusClient.isConnected()) {
            if (debug) {
                Log.d("SocialGplusController", "getToken plusClient.getAccountName=" + Plus.AccountApi.getAccountName(plusClient));
            }

            // Read here while connected, so the worker thread needs only the account name string.
            final String accountName = Plus.AccountApi.getAccountName(plusClient);

            new Thread(new FetchTokenRunnable(this, accountName)).start();
        } else {
            if (debug) {
                Log.d("SocialGplusController", "getToken() not connected, mEventScopeOnce=" + eventScopeOnce);
            }
            // Without a connection no token can be fetched, so the caller receives a cancellation
            // instead.
            if (eventScopeOnce == null) {
                EventBus2.getBus().post(new GplusConnectCancelledEvent());
            } else {
                EventBus2.post(eventScopeOnce, new GplusConnectCancelledEvent());
            }
            eventScopeOnce = null;
        }
    }

    /*
        Store and retrieve token from private preferences

     */
    final void storeToken(final String token) {
        try {
            if (debug) {
                Log.d("SocialGplusController", "storeToken()");
            }
            final SharedPreferences.Editor editor = activity.getSharedPreferences("gplus_store", Context.MODE_PRIVATE).edit();
            // clear() wipes the whole gplus_store file, leaving only the newest token under
            // "token"; commit writes synchronously, on FetchTokenRunnable's worker thread.
            editor.clear();
            editor.putString("token", token);
            editor.commit();
        } catch (Exception e) {

        }
    }

    private String retrieveToken() {
        // Returns "" when nothing is stored or when reading throws.
        String token = "";
        try {
            final SharedPreferences prefs = activity.getSharedPreferences("gplus_store", Context.MODE_PRIVATE);
            token = prefs.getString("token", "");
            if (debug) {
                Log.d("SocialGplusController", "retrieveToken()");
            }
        } catch (Exception e) {

        }

        return token;
    }

    // --------------------------------------------------------------------------------------------
    // INNER CLASS
    // --------------------------------------------------------------------------------------------


    static class GplusCallback implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

        /**
         * Weak, so the callback held by the client does not keep the controller alive; each
         * callback does nothing once get() returns null.
         */
        WeakReference<GplusController> controllerRef;

        public GplusCallback(GplusController controllerRef) {
            if (debug) {
                Log.d("SocialGplusController", "GplusCallback create");
            }

            this.controllerRef = new WeakReference<GplusController>(controllerRef);
            controllerRef.resolveOnFail = false;
        }

        @Override
        public void onConnectionFailed(final ConnectionResult result) {
            if (debug) {
                Log.d("SocialGplusController", "GplusCallbackonConnectionFailed");
            }

            GplusController controller = controllerRef.get();
            if (controller != null) {
                final long now = Clock.now();
                // lastRequestTime starts at 0, so before any logout the difference is large and
                // passes the check. A logout at 10,000 ms followed by a failure at 12,500 ms gives
                // 2500, which is not above 4000, so no resolution starts.
                final long logoutDiff = now - controller.lastRequestTime;

                final String logMsg = "GplusCallback onConnectionFailed, isSuccess=" + result.isSuccess() + ", errorCode=" + result.getErrorCode()
                        + ", hasResolution=" + result.hasResolution()
                        + ", mGplusResolveOnFail=" + controller.resolveOnFail
                        + ", mGplusResolving=" + controller.resolving;
                controller.logger.onNameSelected(logMsg);
                if (debug) {
                    Log.d("SocialGplusController", "logoutDiff=" + logoutDiff + " " + logMsg);
                }

                // No resolution within 4 seconds of a logout request
                if (result.hasResolution() && (controller.resolveOnFail || !controller.resolving) && logoutDiff > 4 * 1000) {
                    try {
                        // Set before starting the resolution so onStart and further failures hold
                        // off. onActivityResult with code 10001 clears it.
                        controller.resolving = true;
                        result.startResolutionForResult(controller.activity, 10001);
                    } catch (IntentSender.SendIntentException e) {
                        // The resolution Activity could not be launched, so the flag is reset and
                        // a plain connect is retried.
                        controller.resolving = false;
                        if (debug) {
                            Log.d("SocialGplusController", "~ onConnectionFailed mPlusClient.connect()");
                        }
                        controller.logger.onNameSelected("GplusCallback onConnectionFailed Exception, mPlusClient.connect()");
                        controller.plusClient.connect();
                    }
                }
            }
        }

        @Override
        public void onConnected(final Bundle connectionHint) {
            if (debug) {
                Log.d("SocialGplusController", "onConnected");
            }

            GplusController controller = controllerRef.get();
            if (controller != null) {
                try {
                    controller.logger.onNameSelected("onConnected");

                    // Only the first pending action runs. A logout's disconnect leaves any other
                    // pending flag for the next onConnected.
                    if (controller.pendingLogout) {
                        controller.logger.onNameSelected("pendingLogout, requestGplusInvalidateToken");
                        controller.pendingLogout = false;
                        controller.requestInvalidateToken();
                    } else if (controller.pendingClearDefault) {
                        controller.pendingClearDefault = false;
                        controller.requestClearDefaultAccount();
                    } else if (controller.pendingRevoke) {
                        controller.pendingRevoke = false;
                        controller.requestRevokeAccess();
                    } else {
                        controller.logger.onNameSelected("GplusCallback onConnected");

                        // Ordinary connection: auto-resolution is turned off and a token is
                        // fetched for the signed-in account.
                        controller.resolveOnFail = false;
                        controller.fetchToken(controller.plusClient);
                    }
                } catch (Exception e) {
                    controller.logger.onNameSelected("onConnected exception");

                }
            }
        }

        @Override
        public void onConnectionSuspended(final int cause) {
        }
    }
}
