/*
 * Timer task that watches a download thread. Once the thread is interrupted, it disconnects the
 * request, cancels itself, deletes the temp file and reports an error through the downloader. Once
 * the thread is no longer alive, it only cancels itself. LazyHttpDownloader schedules it every 10
 * ms while progress is enabled.
 */
package unnamed;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.TimerTask;

class InterruptWatcher extends TimerTask {

    final LazyHttpDownloader downloader;
    final Thread thread;
    final HttpRequest request;
    final long id;
    final File file;

    InterruptWatcher(LazyHttpDownloader downloader, Thread thread, HttpRequest request, File file, long id) {
        this.downloader = downloader;
        this.thread = thread;
        this.request = request;
        this.file = file;
        this.id = id;
    }

    @Override
    public void run() {

        if (thread.isInterrupted()) {
            request.disconnect();
            cancel();
            file.delete();
            downloader.notifyError(id, "LazyHttpDownloader:Interrupted");
        }

        if (!thread.isAlive()) {
            cancel();
        }
    }
}
