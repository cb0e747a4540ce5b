package unnamed;

import android.text.format.DateUtils;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Timer;

/**
 * <pre>
 * Download file from the url. The url request is obtained via {@link HttpRequest}.
 * All events are reported to the listener.
 * </pre>
 */
public class LazyHttpDownloader extends DownloadNotifier {

    /**
     * When enabled, a timer checks whether the downloading thread was
     * interrupted and then aborts the download.
     */
    private boolean progressEnabled = false;

    /**
     * Checked after the write, and only when the server reported a positive length.
     */
    private boolean verifyLength;

    public LazyHttpDownloader(DownloadListener callback) {
        super();
        setListener(callback);
        verifyLength = true;
    }

    public void setProgressEnabled(boolean enable) {
        progressEnabled = enable;
    }

    /**
     * <pre>
     * Downloads the url. The request is passed in and can be used to configure
     * the time outs.
     *
     *  <ul>
     * <li>It writes to a temp file next to the target path.
     * <li>If the target file already exists, nothing is downloaded.
     * <li>If a recent temp file exists, another download is assumed and it returns.
     * <li>On completion of download, it will rename the temp file to the target path.
     *  </ul>
     * </pre>
     */
    public void download(long id, String url, HttpRequest request, String path) {

        // This start time feeds both the temp-file age check and the elapsed-time message.
        long startTime = System.currentTimeMillis();
        notifyStart(id);

        final File targetFile = new File(path);
        // An existing target ends the call with jobSize 0, and no request is made.
        if (targetFile.exists()) {
            notifyAlreadyDownloaded(id, 0);
            return;
        }

        File tempFile = null;
        try {
            tempFile = getTempFile(path);
            // A temp file younger than two minutes means another download is running; an older one
            // is stale and deleted. For example, a file modified 90 s ago returns, and one
            // modified 150 s ago is deleted.
            if (tempFile.exists()) {
                long time = startTime - tempFile.lastModified();
                if (time > DateUtils.MINUTE_IN_MILLIS * 2) {
                    tempFile.delete();
                } else {
                    return;
                }
            }
        } catch (Exception e) {
        }

        // This is null only if getTempFile threw.
        if (tempFile == null) {
            return;
        }

        try {
            // The new temp file is what marks this path as in progress for the check above.
            tempFile.createNewFile();
        } catch (Exception e) {
            return;
        }

        Thread thread = Thread.currentThread();
        Timer t = new Timer();

        try {
            int code = request.code();
            // Any code above 200 is an error, including other 2xx and all 3xx codes.
            if (code > HttpURLConnection.HTTP_OK) {
                notifyError(id, "HttpCode:" + code);
                return;
            }
            int length = request.contentLength();

            ProgressFileOutputStream fos = new ProgressFileOutputStream(tempFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            // Progress is reported only when the length is known and positive.
            if (length > 0) {
                fos.setTotal(length);
                fos.setListener(new ProgressForwarder(id));
            }

            if (progressEnabled) {
                InterruptWatcher task = new InterruptWatcher(this, thread, request, tempFile, id);
                // Polled every 10 ms, starting immediately.
                t.scheduleAtFixedRate(task, 0, 10);
            }

            try {
                request.receive(bos);

                bos.flush();
            } finally {
                bos.close();
                fos.close();
            }

            // A file shorter than announced is deleted and reported as incomplete, then as an
            // error. A longer one passes.
            if (verifyLength && length > 0 && length > tempFile.length()) {
                notifyIncomplete(id, tempFile.length(), length);
                tempFile.delete();
                notifyError(id, "LazyHttpDownloader:DownloadIncomplete");
            } else {
                notifyComplete(id);
                tempFile.renameTo(new File(path));
                Log.d("LazyHttpDownloader", Clock.formatElapsed(startTime));
            }
        } catch (IOException e) {
            notifyError(id, e.getMessage());
        } catch (HttpRequest.HttpRequestException e) {
            notifyError(id, e.getMessage());
        }finally {
            // Removes the temp file on every exit path; after a successful rename it is already
            // gone.
            File file = getTempFile(path);
            if (file.exists()) {
                file.delete();
            }
            // Stops the timer thread whether or not a watcher was scheduled.
            if (t != null) {
                t.cancel();
            }
        }
    }

    /**
     * Forwards stream progress to the listener under this download's id.
     */
    class ProgressForwarder implements ProgressFileOutputStream.ProgressListener {
        long id;

        public ProgressForwarder(long id) {
            this.id = id;
        }

        @Override
        public void onProgress(long count, long total) {
            notifyProgress(id, count, total);
        }
    }
}
