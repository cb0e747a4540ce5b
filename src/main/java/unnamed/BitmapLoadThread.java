/*
 * Decodes the activity's temporary image file off the UI thread and, when decoding succeeds, hands
 * control back to the UI thread.
 */
package unnamed;

import com.lordelio.android.library.upload.BaseUploadActivity;

public class BitmapLoadThread extends Thread {
    public BitmapLoadThread(BaseUploadActivity activity) {
        this.activity = activity;
    }

    final BaseUploadActivity activity;

    @Override
    public void run() {
        activity.mBitmap = BitmapDecoder.decodeFile(activity.mTmpPath, 200);
        // A null bitmap means decoding failed; nothing is posted, so the activity gets no
        // callback.
        if (activity.mBitmap != null) {
            activity.runOnUiThread(new ImageReadyRunnable(this));
        }
    }
}
