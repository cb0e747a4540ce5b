package unnamed;

/**
 * All download events are forwarded to this listener.
 */
public interface DownloadListener {

    /**
     * Ids are the ones passed to download. Any exception thrown here is discarded by
     * DownloadNotifier.
     */
    public void onStart(long id);

    public void onError(long id, String error);

    public void onAlreadyDownloaded(long id, long jobSize);

    public void onProgress(long id, long nread, long length);

    public void onComplete(long id);

    public void onIncomplete(long id, long nread, long length);
}
