/*
 * Result callback for revokeAccessAndDisconnect in GplusController.requestRevokeAccess. It only
 * logs completion when debug is on, ignoring the status and the controller.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallback;

class RevokeAccessCallback implements ResultCallback<Status> {

    final GplusController controller;

    RevokeAccessCallback(GplusController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(final Status status) {
        if (GplusController.debug) {
            Log.d("SocialGplusController", "requestGplusRevokeAccess() done");
        }
    }
}
