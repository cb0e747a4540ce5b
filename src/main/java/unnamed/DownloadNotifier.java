/*
 * Passes download events to at most one DownloadListener. Each notify method does nothing when no
 * listener is set, and it swallows any exception the listener throws, so the calling download code
 * keeps running. getTempFile sets the temp file naming that LazyHttpDownloader uses both when it
 * starts a download and when it cleans up.
 */
package unnamed;

import java.io.File;

/**
 * This class is to forward all download events to the listener
 *
 */
public class DownloadNotifier {

    private DownloadListener listener;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Example: "/data/a.jpg" maps to "/data/a.jpg.tmp". Subclasses may override it to move temp
     * files elsewhere.
     */
    protected File getTempFile(String path) {
        return new File(path + ".tmp");
    }

    public void notifyStart(long id) {
        // Catching here keeps a failing listener from ending the download.
        try {
            if (listener != null) {
                listener.onStart(id);
            }
        } catch (Exception e) {}
    }

    public void notifyError(long id, String error) {
        try {
            if (listener != null) {
                listener.onError(id, error);
            }
        } catch (Exception e) {}
    }

    public void notifyProgress(long id, long bytesRead, long length) {
        try {
            if (listener != null) {
                listener.onProgress(id, bytesRead, length);
            }
        } catch (Exception e) {}
    }

    public void notifyComplete(long id) {
        try {
            if (listener != null) {
                listener.onComplete(id);
            }
        } catch (Exception e) {}
    }

    public void notifyIncomplete(long id, long nread, long length) {
        try {
            if (listener != null) {
                listener.onIncomplete(id, nread, length);
            }
        } catch (Exception e) {}
    }

    public void notifyAlreadyDownloaded(long id, long jobSize) {
        try {
            if (listener != null) {
                listener.onAlreadyDownloaded(id, jobSize);
            }
        } catch (Exception e) {}
    }
}
