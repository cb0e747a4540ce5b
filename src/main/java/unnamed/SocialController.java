/*
 * Sign-in, token and sign-out calls reach the SDK controllers through getFacebook and getGplus,
 * which build each controller on demand and catch it up on the activity's state. Lifecycle
 * callbacks and activity results are forwarded only to the controllers that already exist. The
 * started flag records whether the activity is between onStart and onStop, so a controller built
 * late still gets onStart. Google+ calls set the event scope and force-response flag on the
 * controller before each request, and reset clears them.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.lordelio.android.chat.base.BaseActivity;

/**
 * One activity's Facebook and Google+ sign-in. Each SDK controller is made on first use, so an
 * activity that never signs in never starts either SDK.
 */
public class SocialController extends ActivityLifecycleBase {
    private final BaseActivity activity;
    private final ShareSelectionListener logger;
    private FacebookPermissionsProvider permissionsProvider;
    private FacebookController facebook;
    private GplusController gplus;
    /**
     * True from onStart until onStop; a controller created while it is set is started at once.
     */
    private boolean started;

    public static void setDebugMode(boolean debug) {
        SocialConfig.debug = debug;
    }

    public SocialController(BaseActivity activity, ShareSelectionListener logger) {
        this.activity = activity;
        this.logger = logger;
    }

    /**
     * Stored as well as forwarded, so a Facebook controller built later by getFacebook receives
     * the same provider.
     */
    public void setPermissionsProvider(FacebookPermissionsProvider provider) {
        this.permissionsProvider = provider;
        if (facebook != null) {
            facebook.setPermissionsProvider(provider);
        }
    }

    private FacebookController getFacebook() {
        if (facebook == null) {
            facebook = new FacebookController(activity, logger);
            facebook.setPermissionsProvider(permissionsProvider);
            if (started) {
                facebook.onStart();
            }
        }
        return facebook;
    }

    private GplusController getGplus() {
        if (gplus == null) {
            gplus = new GplusController(activity, logger);
            // A late-built Google+ controller is given onCreate with no saved state, then onStart
            // if the activity is running, matching the activity's own order.
            gplus.onCreate(null);
            if (started) {
                gplus.onStart();
            }
        }
        return gplus;
    }

    // Facebook

    /**
     * Signs in with Facebook; the token comes back as FacebookSessionOpenedEvent on the scope.
     */
    public void connect(String scope, boolean forceLogin, boolean publish) {
        getFacebook().requestToken(scope, forceLogin);
    }

    public void requestFacebookToken() {
        requestFacebookToken(false);
    }

    public void requestFacebookToken(boolean forceLogin) {
        getFacebook().requestToken(null, forceLogin);
    }

    public void startConnect() {
        connect(null, false, false);
    }

    /**
     * Differs from startConnect only in the fixed "social_connect" scope and a forced login; login
     * forces a login with no scope.
     */
    public void startBind() {
        connect("social_connect", true, false);
    }

    public void login() {
        connect(null, true, false);
    }

    public void logout() {
        getFacebook().logout();
    }

    // Google+

    public void connectGplus(String scope) {
        GplusController controller = getGplus();
        controller.setEventScope(scope);
        // Force-response is always on here, and the scope stays on the controller until reset or
        // the next Google+ call changes it.
        controller.setForceResponse(true);
        controller.requestLogin();
    }

    public void requestGplusToken() {
        requestGplusToken(false);
    }

    public void requestGplusToken(boolean forceResponse) {
        GplusController controller = getGplus();
        controller.setForceResponse(forceResponse);
        controller.requestToken();
    }

    public void clearGplusToken(final String token) {
        final GplusController controller = getGplus();
        // The clear runs on a fresh thread, so this method returns at once and reports no outcome;
        // the controller itself is built first on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                controller.clearToken(token);
            }
        }).start();
    }

    // Both

    public void disconnectSocial() {
        disconnectSocial(false);
    }

    /**
     * Signs out of both networks; keepSession leaves the Google account chosen on the device.
     */
    public void disconnectSocial(boolean keepSession) {
        // Facebook is built if needed so its logout always runs, but Google+ is signed out only if
        // its controller already exists.
        getFacebook().logout();
        if (gplus != null) {
            gplus.requestLogout(!keepSession);
        }
    }

    /**
     * Neither controller is created or dropped here; only per-request settings are undone.
     */
    public void reset() {
        if (facebook != null) {
            facebook.reset();
        }
        if (gplus != null) {
            gplus.setEventScope(null);
            gplus.setForceResponse(false);
        }
    }

    @Override
    public void onStart() {
        started = true;
        if (facebook != null) facebook.onStart();
        if (gplus != null) gplus.onStart();
    }

    @Override
    public void onStop() {
        started = false;
        if (facebook != null) facebook.onStop();
        if (gplus != null) gplus.onStop();
    }

    @Override
    public void onDestroy() {
        // Only the Google+ controller is destroyed and cleared, so the next Google+ call builds a
        // new one; the Facebook controller is kept.
        if (gplus != null) {
            gplus.onDestroy();
            gplus = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to each existing controller whatever its request code; no controller
        // is created here.
        if (facebook != null) facebook.onActivityResult(requestCode, resultCode, data);
        if (gplus != null) gplus.onActivityResult(requestCode, resultCode, data);
    }
}
