/*
 * Handles upload result broadcasts for the activity that started the upload. Broadcasts with
 * another action or another upload id are ignored. A success finishes the activity; a failure
 * shows the error message as a centred toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.lordelio.android.library.upload.BaseUploadActivity;

public class UploadResultReceiver extends BroadcastReceiver {
    final BaseUploadActivity activity;

    public UploadResultReceiver(BaseUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // Only metadata and image callbacks are handled.
        if (!(intent.getAction().equals("com.lordelio.android.library.upload.META_CALLBACK") || intent.getAction().equals("com.lordelio.android.library.upload.IMAGE_CALLBACK")))
            return;

        // A missing upload_id extra gives null, which no id equals, so such broadcasts are
        // dropped.
        if (!activity.getUploadId().equals(intent.getStringExtra("upload_id"))) return;
        activity.hideLoading();
        // A missing success extra counts as failure.
        if (intent.getBooleanExtra("success", false)) {
            activity.finish();
        } else {
            String message = intent.getStringExtra("error_message");
            // An empty or missing message shows no toast, and the activity stays open.
            if (!TextUtils.isEmpty(message) && !activity.isFinishing()) {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

}
