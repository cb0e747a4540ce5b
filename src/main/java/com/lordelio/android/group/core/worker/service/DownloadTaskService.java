/*
 * Turns start intents into file downloads. The "command" extra (600, 601 or 602) picks an
 * internal, external or temp target path for the "url" extra. enqueue stores a DownloadRequest in
 * requestMap under a new id and hands an HttpRequest to the DownloadQueue. The queue reports back
 * by id through the DownloadListener callbacks. Progress and already-downloaded results are posted
 * on EventBus2 keyed by URL, and the already-downloaded and error callbacks drop the entry from
 * requestMap.
 */
package com.lordelio.android.group.core.worker.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lordelio.android.group.core.otto.download.DownloadCompleteEvent;
import com.lordelio.android.group.core.otto.download.DownloadProgressEvent;
import com.github.kevinsawicki.http.HttpRequest;

import unnamed.AppCore;
import unnamed.DownloadListener;
import unnamed.DownloadQueue;
import unnamed.DownloadTaskHandler;
import unnamed.EventBus2;
import android.util.LongSparseArray;

public class DownloadTaskService extends Service implements
        DownloadListener
{
    /**
     * Static accessor for a given instance's queue; it returns null until that instance's onCreate
     * has run.
     */
    public static DownloadQueue getDownloader(DownloadTaskService instance) {
        return instance.downloader;
    }
    private AppCore appContainer = AppCore.getInstance();
    /**
     * The request id counter starts at 0 in onCreate and only enqueue advances it, so ids run 0,
     * 1, 2 and on within one service lifetime.
     */
    private long nextRequestId = 0;
    private String lastUrl = "";
    private DownloadQueue downloader;
    private LongSparseArray<DownloadRequest> requestMap;
    private Handler handler = new DownloadTaskHandler(this);

    @Override
    public void onCreate() {
        nextRequestId = 0;
        // This service is passed in as the queue's DownloadListener, so its callbacks land in the
        // listener methods below.
        downloader = new DownloadQueue(3, 6, this);
        requestMap = new LongSparseArray<>();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatchCommand(intent);
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which dispatchCommand ignores.
        return START_STICKY;
    }

    private void dispatchCommand(Intent intent) {
        if (intent != null) {
            // A missing command reads as -1 and, like any unknown value, falls through with no
            // effect.
            int command = intent.getIntExtra("command", -1);
            switch (command) {
            case 600:
                downloadInternal(intent);
                break;
            case 601:
                downloadExternal(intent);
                break;
            case 602:
                downloadTemp(intent);
                break;
            default:
                break;
            }
        }
    }

    private void downloadInternal(Intent intent) {
        String url = intent.getStringExtra("url");
        String path = appContainer.getTrackerInstance().getInternalFilePath(this, url);
        // All three download paths build the same request (mode 0, retries 0, not headless); only
        // the destination path differs.
        enqueue(new DownloadRequest(0, url, path, 0));
    }

    private void downloadExternal(Intent intent) {
        String url = intent.getStringExtra("url");
        String path = appContainer.getTrackerInstance().getExternalFilePath(this, url);
        enqueue(new DownloadRequest(0, url, path, 0));
    }

    private void downloadTemp(Intent intent) {
        String url = intent.getStringExtra("url");
        String path = appContainer.getTrackerInstance().getTempFilePath(this, url);
        enqueue(new DownloadRequest(0, url, path, 0));
    }

    @Override
    public void onStart(long requestId) {

    }

    @Override
    public void onProgress(long requestId, long read, long total) {
        // Ids that are not in the map, such as ones already removed, produce no event.
        DownloadRequest request = requestMap.get(requestId);
        if (request != null) {
            EventBus2.post(new DownloadProgressEvent(request.url, read, total));
        }
    }

    @Override
    public void onComplete(long requestId) {
    }

    @Override
    public void onAlreadyDownloaded(long requestId, long length) {
        // Removes the entry and then posts DownloadCompleteEvent with the request's URL; the
        // length argument is not used.
        DownloadRequest request = requestMap.get(requestId);
        if (request != null) {
            synchronized (requestMap) {
                requestMap.remove(requestId);
            }

            EventBus2.post(new DownloadCompleteEvent(request.url));
        }
    }

    @Override
    public void onError(long requestId, String error) {
        // Drops the request from the map, and nothing is posted on the bus.
        DownloadRequest request = requestMap.get(requestId);
        requestMap.remove(requestId);
    }

    @Override
    public void onIncomplete(long requestId, long read, long total) {
    }

    private void enqueue(DownloadRequest request) {
        // The id is read before the lock and the counter is advanced inside it. If building the
        // request throws, the request is handled as an error and nothing is queued.
        long requestId = nextRequestId;
        synchronized (requestMap) {
            requestMap.put(requestId, request);
            nextRequestId++;
        }

        HttpRequest httpRequest;
        try {
            // Every request built in this class has headless false, so createGetRequest with its
            // timeouts is the path taken.
            httpRequest = request.headless ? createPlainRequest(request.url) : createGetRequest(request.url);
        } catch (Exception e) {
            onError(requestId, e.toString());
            return;
        }
        // The request's retries value is passed on, and it is 0 for every request made here.
        downloader.enqueue(requestId, request.url, httpRequest, request.filePath, request.retries);
    }

    private HttpRequest createGetRequest(String url) {
        // Caching is off, the connect timeout is 5 seconds and the read timeout is 30 seconds.
        HttpRequest httpRequest = HttpRequest.get(url);
        httpRequest.useCaches(false);
        httpRequest.connectTimeout(5000);
        httpRequest.readTimeout(30000);
        return httpRequest;
    }

    /**
     * Same as createGetRequest but keeps HttpRequest's default timeouts.
     */
    private HttpRequest createPlainRequest(String url) {
        HttpRequest httpRequest = HttpRequest.get(url);
        httpRequest.useCaches(false);
        return httpRequest;
    }


    /**
     * A plain record of one download, stored in requestMap under its id; the constructor starts it
     * not done and not headless.
     */
    public static class DownloadRequest {

        int mode;
        String url;
        String filePath;
        int retries;
        boolean done;
        boolean headless;

        DownloadRequest(int mode, String url, String filepath, int retries) {
            this.mode = mode;
            this.url = url;
            this.filePath = filepath;
            this.retries = retries;
            this.done = false;
            this.headless = false;
        }
    }


}
