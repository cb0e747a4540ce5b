/*
 * Fetches a Google OAuth token for one account off the main thread. It first invalidates the
 * stored token, then calls GoogleAuthUtil.getToken, stores the result and hands a
 * TokenReadyRunnable to the controller's handler so the success event is posted on that handler's
 * thread. Any exception is reported through the listener's onNameRemoved and ends in a
 * GplusConnectCancelledEvent, sent to the one-shot event scope when one is set.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.evmevo.android.lib.social.otto.social.GplusConnectCancelledEvent;

import java.io.IOException;
import com.google.android.gms.auth.GoogleAuthUtil;

class FetchTokenRunnable implements Runnable {
    final GplusController controller;
    final String accountName;

    FetchTokenRunnable(GplusController controller, String accountName) {
        this.controller = controller;
        this.accountName = accountName;
    }

    public void run() {

        // Every catch branch sets this, so the cancel event below fires for any failure and never
        // after a successful fetch.
        boolean isError = false;


        try {
            // Invalidate the previously stored token before requesting a new one.
            controller.clearLastStoreToken();

            final String token = GoogleAuthUtil.getToken(controller.activity, accountName, GplusScopes.TOKEN_SCOPE);
            if (GplusController.debug) {
                Log.d("SocialGplusController", "getToken done " + accountName);
            }
            controller.logger.onNameSelected("getToken done " + accountName);

            controller.storeToken(token);

            // getToken blocks, which is why this whole method runs on a worker thread; the ready
            // event is posted through the handler instead of from here.
            controller.handler.post(new TokenReadyRunnable(this, token));
        } catch (UserRecoverableAuthException u) {
            if (GplusController.debug) {
                Log.d("SocialGplusController", "UserRecoverableAuthException=" + u.getMessage());
            }
            isError = true;
            controller.logger.onNameRemoved(u.getMessage());
        } catch (IOException e) {
            if (GplusController.debug) {
                Log.d("SocialGplusController", "IOException=" + e.getMessage());
            }
            isError = true;
            controller.logger.onNameRemoved(e.getMessage());

        } catch (GoogleAuthException e) {
            if (GplusController.debug) {
                Log.d("SocialGplusController", "GoogleAuthException=" + e.getMessage());
            }
            isError = true;
            controller.logger.onNameRemoved(e.getMessage());

        } catch (Exception e) {
            if (GplusController.debug) {
                Log.d("SocialGplusController", "Exception=" + e.getMessage());
            }
            isError = true;
            controller.logger.onNameRemoved(e.getMessage());

        }

        // Cleared on both success and failure, so a later connection failure may start a
        // resolution again.
        controller.resolving = false;

        if (GplusController.debug) {
            Log.d("SocialGplusController", "getToken() isError=" + isError + ", mEventScopeOnce=" + controller.eventScopeOnce);
        }

        if (isError) {
            if (controller.eventScopeOnce == null) {
                EventBus2.getBus().post(new GplusConnectCancelledEvent());
            } else {
                EventBus2.post(controller.eventScopeOnce, new GplusConnectCancelledEvent());
            }
            // Only the error path clears the scope here; on success TokenReadyRunnable uses it and
            // clears it.
            controller.eventScopeOnce = null;
        }
    }
}
