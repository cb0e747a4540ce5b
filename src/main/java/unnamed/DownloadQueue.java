/*
 * Runs downloads on a thread pool fed by one shared PriorityRequestQueue. enqueue adds a request
 * to that queue and may submit another DownloadWorker. Each worker keeps polling the shared queue
 * until it is empty, so a worker is not tied to the request that caused its submission. A set of
 * active URLs, locked on itself, stops two workers from downloading the same URL at once.
 */
package unnamed;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadQueue extends ThreadPoolBase {

    private PriorityRequestQueue requestQueue;
    private HashSet<String> activeUrls;
    private int maxThreads;
    private DownloadListener listener;
    private boolean progressEnabled = false;

    public DownloadQueue(int coreSize, int maxSize, DownloadListener listener) {
        super(coreSize, maxSize);
        maxThreads = maxSize;
        requestQueue = new PriorityRequestQueue();
        this.listener = listener;
        activeUrls = new HashSet<String>();
    }

    public void enqueue(long id, String url, HttpRequest request, String path, int priority) {

        requestQueue.enqueue(new DownloadRequest(id, url, request, path, priority));

        ThreadPoolExecutor executor = getExecutor();
        // Example: with maxSize 4, a new worker is submitted only while fewer than 6 runnables
        // wait in the executor queue. Otherwise the request stays in requestQueue until a queued
        // or running worker polls it.
        if (executor.getQueue().size() < (maxThreads + 2)) {
            DownloadWorker downloadWorker = new DownloadWorker(
                    requestQueue, activeUrls, listener, progressEnabled);
            executor.execute(downloadWorker);
        }
    }

    static class DownloadRequest implements PrioritizedRequest {

        String url;
        long id;
        int priority;
        String path;
        HttpRequest request;

        public DownloadRequest(long id, String url, HttpRequest request, String path,
                int priority) {
            this.url = url;
            this.id = id;
            this.priority = priority;
            this.request = request;
            this.path = path;
        }

        public int getPriority() {
            return priority;
        }

        /**
         * The URL is the key, so PriorityRequestQueue treats requests for the same URL as
         * duplicates.
         */
        public String getKey() {
            return url;
        }
    }

    static class DownloadWorker implements Runnable {

        private PriorityRequestQueue queue;
        private HashSet<String> activeUrls;
        private LazyHttpDownloader downloader;

        DownloadWorker(PriorityRequestQueue queue, HashSet<String> activeUrls,
                DownloadListener listener, boolean progressEnabled) {
            this.queue = queue;
            this.activeUrls = activeUrls;
            this.downloader = new LazyHttpDownloader(listener);
            this.downloader.setProgressEnabled(progressEnabled);
        }

        @Override
        public void run() {

            while (true) {
                // null means all three priority queues are empty, and this worker then ends.
                DownloadRequest request = (DownloadRequest) queue.poll();
                if (request == null) {
                    break;
                }

                synchronized (activeUrls) {
                    // add returns false when another worker is already downloading this URL. This
                    // request is then skipped and is not put back in the queue.
                    if (!activeUrls.add(request.url)) {
                        continue;
                    }
                }

                try {
                    downloader.download(request.id, request.url, request.request, request.path);
                } catch (Exception e) {
                    // Any exception from the download is reported as an error carrying its
                    // message.
                    downloader.notifyError(request.id, e.getMessage());
                } finally {
                    synchronized (activeUrls) {
                        // The URL is released even after a failure, so a later request for it can
                        // run.
                        activeUrls.remove(request.url);
                    }
                }
            }
        }
    }
}
