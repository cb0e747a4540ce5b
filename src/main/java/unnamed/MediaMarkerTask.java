/*
 * Background task that writes a .nomedia marker file into an app subdirectory on primary storage
 * and on each external directory; the marker text is the first parameter. On primary storage the
 * file is a copy of the bundled logo.jpg asset, with the marker stored as its EXIF user comment.
 * On external directories the file is plain text. Failures are swallowed per location, so one
 * unwritable directory does not stop the others.
 */
package unnamed;

import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;

final class MediaMarkerTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(final String... params) {
        return writeMarkerFiles(params);
    }

    protected Void writeMarkerFiles(String... params) {
        // At least one parameter is required; params[0] is the marker text.
        String userMarker = params[0];
        InputStream in;
        BufferedOutputStream out;
        byte[] buf;
        int len;

        try {
            File appDir = new File(AppStorage.primaryDir, ".9chat");
            File nomediaFile = new File(appDir, ".nomedia");
            if (!nomediaFile.exists()) {

                // prepare directory
                appDir.mkdirs();

                // copy the bundled jpg so the marker can be stored as exif data
                in = AppStorage.context.getResources().getAssets().open("logo.jpg");
                try {
                    out = new BufferedOutputStream(new FileOutputStream(nomediaFile));
                    try {
                        buf = new byte[1024];
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }

            // This runs even when the file already existed, so the primary marker is rewritten on
            // every call.
            ExifInterface exif = new ExifInterface(nomediaFile.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, userMarker);
            exif.saveAttributes();
        } catch (Exception e) {
            // ignore
        }

        for (File externalDir : AppStorage.externalDirs) {
            try {
                File appDir = new File(externalDir, ".9chat");
                File nomediaFile = new File(appDir, ".nomedia");
                // External markers are written only when absent, so an existing file keeps its
                // earlier contents.
                if (!nomediaFile.exists()) {

                    // prepare directory
                    appDir.mkdirs();

                    BufferedWriter writer = new BufferedWriter(new FileWriter(nomediaFile));
                    try {
                        writer.write(userMarker);
                    } finally {
                        writer.close();
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }
}
