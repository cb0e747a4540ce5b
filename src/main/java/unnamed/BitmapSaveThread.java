/*
 * Writes the picked image to a temporary file on a worker thread. It then either moves the
 * activity to its next step or shows an error and finishes it. A GIF is copied byte for byte from
 * mGifUriStr. Any other image is re-encoded from the in-memory mBitmap as JPEG.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lordelio.android.library.upload.BaseUploadSourceActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaveThread extends Thread {
    final BaseUploadSourceActivity activity;

    public BitmapSaveThread(BaseUploadSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The argument selects the temporary path by type: 2 when the source is a GIF, 1
            // otherwise.
            String tmpPath = this.activity.getTmpFilePath(this.activity.mIsGif ? 2 : 1);
            FileOutputStream fos = new FileOutputStream(tmpPath);
            try {
            // GIF bytes are copied unchanged, so the animation is kept.
            if (this.activity.mIsGif) {
                FileInputStream fis = new FileInputStream(this.activity.mGifUriStr);
                try {
                byte[] buf = new byte['Ѐ'];
                int bytesRead;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read.
                while ((bytesRead = fis.read(buf)) > 0) {
                    fos.write(buf, 0, bytesRead);
                }
                } finally {
                fis.close();
                }
            } else {
                // Quality 80 on the 0–100 scale.
                this.activity.mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            } finally {
            fos.close();
            }

            // Runs on this worker thread, after both streams are closed, so the file is complete.
            // The return skips the error path below.
            this.activity.goNextStep(this.activity.mIsGif, tmpPath);
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, which includes FileNotFoundException. The error toast
        // and finish must run on the UI thread.
        this.activity.runOnUiThread(new SaveErrorRunnable(this));
    }
}
