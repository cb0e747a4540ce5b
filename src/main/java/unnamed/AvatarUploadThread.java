/*
 * Decodes the activity's temporary image file off the main thread and passes its path on only when
 * decoding yields a bitmap.
 */
package unnamed;

import com.lordelio.android.chat.component.setting.AvatarUploadActivity;

public class AvatarUploadThread extends Thread {
    final AvatarUploadActivity activity;

    public AvatarUploadThread(AvatarUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mBitmap = BitmapDecoder.decodeFile(activity.mTmpPath, 200);
        if (activity.mBitmap != null) {
            activity.mATC.requestMediaPath("file", activity.mTmpPath);
        }

        // Runs whether or not decoding succeeded.
        activity.finish();
    }
}
