/*
 * Writes the selected image to a temporary file off the main thread, then starts the activity's
 * next step with that path and finishes the activity. A GIF is copied byte for byte from the file
 * behind its content URI, so its original bytes are kept. Any other image is re-encoded from the
 * in-memory bitmap as JPEG at quality 80. On a file or I/O error, the activity is finished on the
 * UI thread without starting the next step.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lordelio.android.chat.component.setting.BaseUploadSourceActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveTmpImageThread extends Thread {
    final BaseUploadSourceActivity activity;

    public SaveTmpImageThread(BaseUploadSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The argument is 2 for a GIF and 1 otherwise.
            String path = activity.getTmpFilePath(activity.mIsGif ? 2 : 1);
            
            FileOutputStream out = new FileOutputStream(path);

            try {
            if (activity.mIsGif) {
                FileInputStream fin = new FileInputStream(activity.getRealPathFromURI(activity.mGifUri));
                try {

                // Transfer bytes from fin to the output stream
                byte[] buf = new byte[1024];
                int len;

                while ((len = fin.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                } finally {
                fin.close();
                }
            } else {
                activity.mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            } finally {
            // Closing out in finally releases the file even when copying or compressing throws,
            // before the catches below run.
            out.close();
            }

            Intent i = activity.nextStepIntent();
            if (i != null) {
                i.putExtra("is_gif", activity.mIsGif);
                i.putExtra("tmp_path", path);
                activity.startActivity(i);
            }
            
            activity.finish();
            
        } catch (FileNotFoundException e) {
            activity.runOnUiThread(new FinishActivityRunnable(this));
        } catch (IOException e) {
            activity.runOnUiThread(new FinishActivityRunnable(this));
        }
    }
}
