/*
 * Runs a sticky Android service that uploads an item in three steps over HTTP POST: the image
 * file, its meta fields, and a final creation call. Start intents carry a "command" extra: 1 goes
 * to the image queue, 2 and 3 to the meta queue, and 4 re-queues the steps of a stored upload that
 * are not yet at status 1. Each queue is drained on its own HandlerThread by an UploadHandler that
 * runs processCommand per intent. handleResponse then parses the JSON reply, updates UploadStore,
 * broadcasts results, and may queue the creation step or retry the image. The two queues and the
 * uploads map are shared across threads and each is locked by synchronizing on itself; once both
 * queues stay idle the service stops itself.
 */
package com.lordelio.android.library.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.library.upload.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.MetaField;
import unnamed.R;
import unnamed.UploadProgressListener;
import unnamed.UploadRecord;
import unnamed.UploadStep;
import unnamed.UploadStore;

public abstract class BaseUploadService extends Service {
    private Looper uploadImageLooper;
    private UploadHandler imageHandler;
    /**
     * Pending image intents, filled on the main thread by enqueue and emptied on the image thread
     * by processQueue, so every access locks this list.
     */
    private ArrayList<Intent> imageQueue;

    private Looper uploadMetaLooper;
    private UploadHandler metaHandler; // Meta
    private ArrayList<Intent> metaQueue;

    /**
     * In-memory state per upload id, created lazily by getUploadItem; uploadCounter is only
     * changed under this map's lock.
     */
    private HashMap<String, UploadItem> uploads = new HashMap<>(); // Upload id and item
    private int uploadCounter = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The store must be initialised before any handler runs, because every upload step reads
        // and writes through UploadStore.getInstance().
        UploadStore.getInstance().init(getApplicationContext());

        imageQueue = new ArrayList<>();
        metaQueue = new ArrayList<>();

        HandlerThread uploadImageThread = new HandlerThread("9gagUploadImageThread");
        HandlerThread uploadMetaThread = new HandlerThread("9gagUploadMetaThread");

        // The threads are started before getLooper, which waits until each thread has prepared its
        // looper.
        uploadImageThread.start();
        uploadMetaThread.start();

        uploadImageLooper = uploadImageThread.getLooper();
        imageHandler = new UploadHandler(uploadImageLooper, imageQueue);

        uploadMetaLooper = uploadMetaThread.getLooper();
        metaHandler = new UploadHandler(uploadMetaLooper, metaQueue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the loopers discards their pending drain and idle-timer messages, so intents
        // still sitting in the queues are not processed.
        uploadImageLooper.quit();
        uploadMetaLooper.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; in that case nothing is queued.
        if (intent != null) {
            // A missing or unknown command reads as 0, matches no branch, and is ignored.
            int action = intent.getIntExtra("command", 0);
            if (action == 1) {
                enqueueImageCommand(intent);
            } else if (action == 2 || action == 3) {
                enqueueMetaCommand(intent);
            } else if (action == 4) {
                resumeUpload(intent);
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Status 1 means a step is finished, the value handleResponse writes once creation completes;
     * both steps may be re-queued, each onto its own thread.
     */
    private void resumeUpload(Intent intent) {
        String uploadId = intent.getStringExtra("upload_id");
        if (!TextUtils.isEmpty(uploadId)) {
            UploadRecord uploadItem = UploadStore.getInstance().getUpload(uploadId);
            if (uploadItem != null) {
                // Re-queue the meta step before the image step
                if (uploadItem.metaStatus != 1) queueMetaUpload(uploadId);
                if (uploadItem.imageStatus != 1) queueImageUpload(uploadId);
            }
        }
    }


    /**
     * Per-upload runtime data kept only in memory; title is filled from the "title" meta field
     * during uploadMeta.
     */
    public static class UploadItem {
        public int uid;
        public String uploadId;
        public String title; // Entry title
        public UploadProgressListener progressListener;
        public boolean cancelled;
        public int state;

        UploadItem(int uid, String uploadId) {
            this.uid = uid;
            this.uploadId = uploadId;
            this.cancelled = false;
        }
    }

    /**
     * Returns the existing item, or creates one with the next counter value and its own progress
     * listener. For example, "a" then "b" get uids 1 and 2, and a second call with "a" returns the
     * same object.
     */
    public UploadItem getUploadItem(String id) {
        synchronized (uploads) {
            UploadItem req = uploads.get(id);
            if (req == null) {
                uploadCounter++;
                req = new UploadItem(uploadCounter, id);
                req.progressListener = createListener(id);
                uploads.put(id, req);
            }
            return req;
        }
    }

    private void queueImageUpload(String uploadId) {
        Intent intent = new Intent();
        intent.putExtra("upload_id", uploadId);
        intent.putExtra("command", 1);
        enqueueImageCommand(intent);
    }

    private void queueMetaUpload(String uploadId) {
        Intent intent = new Intent();
        intent.putExtra("upload_id", uploadId);
        intent.putExtra("command", 2);
        enqueueMetaCommand(intent);
    }


    private void enqueueImageCommand(Intent intent) {
        enqueue(intent, imageQueue, imageHandler);
    }

    private void enqueueMetaCommand(Intent intent) {
        enqueue(intent, metaQueue, metaHandler);
    }

    /**
     * Removing message 0 before posting it again with a 100 ms delay merges bursts: three intents
     * enqueued within 50 ms lead to one drain that handles all three in order.
     */
    private void enqueue(Intent intent, ArrayList<Intent> q, Handler h) {
        synchronized (q) {
            q.add(intent);
        }
        h.removeMessages(0);
        h.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * The queue is copied and cleared under the lock, and the commands run outside it, so slow
     * network calls never block enqueue; anything added meanwhile is handled by a later drain.
     */
    private void processQueue(ArrayList<Intent> q) {

        ArrayList<Intent> list = new ArrayList<>();
        synchronized (q) {
            list.addAll(q);
            q.clear();
        }

        for (Intent intent : list) {
            processCommand(intent);
        }
    }

    /**
     * Any exception from a step, including network or JSON errors, is passed to onUploadError with
     * its stack trace and the action number.
     */
    private void processCommand(Intent intent) {
        String uploadId = intent.getStringExtra("upload_id");
        int action = intent.getIntExtra("command", 0);

        try {
            if (action == 1) {
                onImageUploadStart(uploadId);
                uploadImage(uploadId);

            } else if (action == 2) {
                onMetaUploadStart(uploadId);
                uploadMeta(uploadId);
            } else if (action == 3) {
                onCreationStart(uploadId);
                uploadCreation(uploadId);
            }

        } catch (Exception e) {
            Bundle b = new Bundle();
            b.putString("msg", Log.getStackTraceString(e));
            b.putInt("action", action);
            onUploadError(action, uploadId, b);
        }
    }

    private void uploadImage(String uploadId) throws Exception {
        UploadItem item = getUploadItem(uploadId);
        UploadRecord uploadItem = UploadStore.getInstance().getUpload(uploadId);

        if (uploadItem == null) {
            return;
        }

        File file = new File(uploadItem.filePath);
        onImageUploadStart(uploadId);
        HttpRequest request = createRequest();
        request.progress(item.progressListener);
        // The part's file name is "upload" plus the extension, so "/x/pic.jpg" gives "upload.jpg".
        // A path with no dot makes substring(-1) throw, and processCommand reports that as an
        // image error.
        request.part("imageData", "upload" + uploadItem.filePath.substring(uploadItem.filePath.lastIndexOf(".")), file);
        request.part("step", "imageData");
        request.part("uploadId", uploadId);

        // Calling request.body() is what sends the multipart request and reads the reply.
        handleResponse(1, uploadId, request);
    }

    /**
     * Meta fields are added after step and uploadId, so a field with either of those keys replaces
     * the base value.
     */
    private void uploadMeta(String uploadId) throws Exception {
        UploadItem item = getUploadItem(uploadId);
        ArrayList<MetaField> kvs = UploadStore.getInstance().getMetaFields(uploadId);

        HttpRequest request = createRequest();

        Map params = buildParams(uploadId, 2);

        for (MetaField kv : kvs) {
            params.put(kv.key, kv.value);
            if (kv.key.equals("title")) {
                item.title = kv.value;
            }
        }

        request.form(params);

        handleResponse(2, uploadId, request);
    }

    private void uploadCreation(String uploadId) throws Exception {
        // Ensures the in-memory item exists before the creation request is sent.
        getUploadItem(uploadId);

        HttpRequest request = createRequest();
        request.form(buildParams(uploadId, 3));

        handleResponse(3, uploadId, request);
    }

    /**
     * For action 2 a failed META_CALLBACK is broadcast with a generic connection message and the
     * meta status is set to -1; for action 1 the image status is set to -1. Every action also sets
     * the creation status to -1.
     */
    public void onUploadError(int action, String uploadId, Bundle bundle) {

        if (action == 2) {
            Intent i  = new Intent("com.lordelio.android.library.upload.META_CALLBACK");
            i.putExtra("upload_id", uploadId);
            i.putExtra("success", false);
            i.putExtra("error_message", getString(R.string.uploadlib_connection_error));
            sendBroadcast(i);

            UploadStore.getInstance().setMetaStatus(uploadId, -1);
        } else if (action == 1) {
            UploadStore.getInstance().setImageStatus(uploadId, -1, bundle.getString("msg"));
        }

        UploadStore.getInstance().setCreationStatus(uploadId, -1, bundle.getString("msg"));
    }

    /**
     * -2 is the image status that retryUpload treats as final, unlike -1, which it re-queues.
     */
    public void markFailed(String uploadId, String msg) {
        UploadStore.getInstance().setImageStatus(uploadId, -2, msg);
        UploadStore.getInstance().setCreationStatus(uploadId, -1, msg);
    }

    private void queueCreation(String uploadId) {
        Intent intent = new Intent();
        intent.putExtra("command", 3);
        intent.putExtra("upload_id", uploadId);
        // Creation goes on the meta queue, so it runs on the meta thread in turn with meta
        // commands.
        enqueueMetaCommand(intent);
    }

    private void handleResponse(int action, String uploadId, HttpRequest request) {
        // The reply body is parsed into ApiResponse; success, finishCreation and readyForCreation
        // decide which branches below run.
        ApiResponse response = JsonUtils.fromJson(request.body(), ApiResponse.class);

        if (response.success()) {
            if (action == 1) {
                if (response.data.imageStatus == 1) {
                    onImageReady(uploadId);
                }
            } else if (action == 2) {
                if (response.data.metaStatus == 1) {
                    // Once the meta step is accepted, retryUpload re-sends the image if its
                    // earlier attempt ended at status -1.
                    retryUpload(uploadId);
                }
            }

            if (response.finishCreation()) {
                // -> everything done
                String entryId = response.data.entryId;
                // Both statuses are written as 1, and onEntryCreated then deletes the local file
                // and the stored record.
                UploadStore.getInstance().updateUpload(uploadId, entryId, 1, 1);
                onEntryCreated(uploadId, entryId);

            } else if (response.readyForCreation()) {
                // No entry id exists yet, so null is stored alongside the server's current image
                // and meta statuses before creation is queued.
                UploadStore.getInstance().updateUpload(uploadId, null, response.data.imageStatus, response.data.metaStatus);
                queueCreation(uploadId);
            }
        }

        // Meta results are always broadcast, whether they succeeded or failed; image results are
        // broadcast only when they fail.
        if (action == 2) {
            Intent i  = new Intent("com.lordelio.android.library.upload.META_CALLBACK");
            i.putExtra("upload_id", uploadId);
            i.putExtra("success", response.success());
            i.putExtra("error_message", response.meta.errorMessage);
            sendBroadcast(i);

            if (!response.success()) {
                Bundle b = new Bundle();
                b.putInt("action", 2);
                b.putString("msg", response.meta.errorMessage);
                onUploadError(2, uploadId, b);
            }
        } else if (action == 1) {
            if (!response.success()) {
                Intent i  = new Intent("com.lordelio.android.library.upload.IMAGE_CALLBACK");
                i.putExtra("upload_id", uploadId);
                i.putExtra("success", response.success());
                i.putExtra("error_message", response.meta.errorMessage);
                sendBroadcast(i);

                markFailed(uploadId, response.meta.errorMessage);
            }
        }
    }

    public void onImageUploadStart(String uploadId) {
    }

    public void onMetaUploadStart(String uploadId) {
    }

    protected void onCreationStart(String uploadId) {

    }

    public void onImageReady(String uploadId) {
    }

    /**
     * The file path is read before removeUpload drops the record. A subclass that overrides this
     * without calling super leaves both the file and the record in place.
     */
    public void onEntryCreated(String uploadId, String entryId) {
        String imagePath = UploadStore.getInstance().getUpload(uploadId).filePath;
        onFileRemoved(imagePath);
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }
        UploadStore.getInstance().removeUpload(uploadId);
    }

    /**
     * Only statuses -1 and -2 lead to an action here; every other image status is left unchanged.
     */
    public void retryUpload(String uploadId) {
        UploadRecord uploadItem = UploadStore.getInstance().getUpload(uploadId);

        if (uploadItem.imageStatus == -1) {
            queueImageUpload(uploadId);
        } else if (uploadItem.imageStatus == -2) {
            markFailed(uploadId, uploadItem.errorMessage);
        }
    }

    public void onStatusChanged(String uploadId, int status) {
    }

    public void onFileRemoved(String imagePath) {
    }

    /**
     * The step is sent as a name from UploadStep.nameOf; subclasses can override this to add
     * fields to the meta and creation forms.
     */
    protected Map buildParams(String uploadId, int step) {
        Map map = new HashMap();
        map.put("step", UploadStep.nameOf(step));
        map.put("uploadId", uploadId);
        return map;
    }

    /**
     * Each call builds a new POST to getApiUrl, with a 5 s connect timeout and a 30 s read
     * timeout.
     */
    public HttpRequest createRequest() {
        HttpRequest request = HttpRequest.post((CharSequence) getApiUrl(getApplicationContext()));
        request.connectTimeout(5000);
        request.readTimeout(30000);
        return request;
    }

    private UploadProgressListener createListener(final String uploadId) {
        return new UploadProgressListener(this, uploadId);
    }

    /**
     * Message 0 drains the queue, and message 100 is the idle timer that may stop the service.
     */
    class UploadHandler extends Handler {
        private ArrayList<Intent> queue;
        private volatile boolean draining;
        public UploadHandler(Looper looper, ArrayList<Intent> q) {
            super(looper);
            queue = q;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 100) {
                // idle timer fired: stop if nothing was queued meanwhile on either thread
                UploadHandler other = this == imageHandler ? metaHandler : imageHandler;
                int queueSize = 0;
                synchronized (queue) {
                    queueSize = queue.size();
                }
                synchronized (other.queue) {
                    queueSize += other.queue.size();
                }
                if (queueSize == 0 && !other.draining && !other.hasMessages(0)) {
                    stopSelf();
                }
            } else {
                // draining is volatile because the other thread reads it during its idle check
                // while this thread processes commands.
                draining = true;
                processQueue(queue);
                draining = false;

                int queueSize = 0;
                synchronized (queue) {
                    queueSize = queue.size();
                }


                // With nothing left, a 5-minute (300000 ms) idle timer replaces any earlier one;
                // otherwise another drain is posted for intents that arrived during processing.
                if (queueSize == 0) {
                    /**
                     * we have processed all the queued commands, so we start self-destruction timer
                     * During the next 5 minutes if there are any incoming request, see what we should do then
                     */
                    Message m = new Message();
                    m.what = 100;

                    removeMessages(100); // remove previous idle timer
                    this.sendMessageDelayed(m, 5 * 60* 1000);
                } else {
                    removeMessages(0);
                    this.sendEmptyMessageDelayed(0, 100);
                }
            }
        }
    }

    /**
     * Supplies the endpoint that createRequest posts to for every step.
     */
    public abstract String getApiUrl(Context ctx);
}
