/*
 * Runs on the controller's handler thread after FetchTokenRunnable succeeds. It posts a
 * GplusTokenReadyEvent with the fetched account name, the token, an expiry one hour ahead in epoch
 * seconds and the controller's forceResponse flag. The event goes to the one-shot event scope if
 * set, else to the default bus.
 */
package unnamed;

import android.util.Log;

import com.evmevo.android.lib.social.otto.social.GplusTokenReadyEvent;

class TokenReadyRunnable implements Runnable {

    final FetchTokenRunnable parent;
    final String token;

    TokenReadyRunnable(FetchTokenRunnable parent, String token) {
        this.parent = parent;
        this.token = token;
    }

    public void run() {
        if (GplusController.debug) {
            Log.d("SocialGplusController", "getToken() GplusTokenReadyEvent accountName=" + parent.accountName + ", mEventScopeOnce=" + parent.controller.eventScopeOnce + ", mForceResponse=" + parent.controller.forceResponse);
        }
        if (parent.controller.eventScopeOnce == null) {
            EventBus2.getBus().post(new GplusTokenReadyEvent(parent.accountName, token, parent.controller.tokenExpiryTime(), parent.controller.forceResponse));
        } else {
            EventBus2.post(parent.controller.eventScopeOnce, new GplusTokenReadyEvent(parent.accountName, token, parent.controller.tokenExpiryTime(), parent.controller.forceResponse));
        }
        // The scope is one-shot, so later events go to the default bus unless setEventScope is
        // called again.
        parent.controller.eventScopeOnce = null;
    }

}
