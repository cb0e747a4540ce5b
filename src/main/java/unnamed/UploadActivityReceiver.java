/*
 * Broadcast receiver bound to an UploadActivity that checks each incoming intent for the API
 * callback action; a match enters an empty branch, so nothing else happens.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.upload.UploadActivity;

public class UploadActivityReceiver extends BroadcastReceiver {
    final UploadActivity activity;

    public UploadActivityReceiver(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BroadcastActions.apiCallbackAction)) {

        }
    }
}
