/*
 * Runs comment API tasks in a LIFO priority executor owned by this service, not the shared
 * singleton. onCreate starts a background handler thread, initializes the database singleton and
 * the executor, then attaches the handler. Each start intent becomes a task through the factory
 * and is submitted only if it is a CommentApiTask. Any message that reaches the handler while the
 * executor is empty stops the service; onDestroy detaches the handler and quits the looper.
 */
package com.evmevo.android.comments.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.CommentApiTask;
import unnamed.CacheTask;
import unnamed.CommentDatabase;
import unnamed.PriorityTaskExecutor;
import unnamed.TaskFactory2;

public class TopCommentTaskQueueService extends Service {
    public static String commandExtra = "command";

    private Looper looper;
    private TopCommentTaskQueueHandler handler;
    private TaskFactory2 taskFactory;
    /**
     * Created in onCreate, so each service lifetime gets a fresh executor, separate from the
     * shared getInstance queue.
     */
    private PriorityTaskExecutor taskQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread thread = new HandlerThread("TopCommentTaskQueueService:ServiceHandler");
        thread.start();

        looper = thread.getLooper();
        handler = new TopCommentTaskQueueHandler(looper);
        taskFactory = new TaskFactory2(this);

        // With LIFO order the newest submitted task is served before older ones.
        taskQueue = new PriorityTaskExecutor(PriorityTaskExecutor.QueueOrder.LIFO);

        Context context = getApplicationContext();
        CommentDatabase.getInstance().init(context);
        // The executor is initialized before it receives the handler, the same order the shared
        // queue service uses.
        taskQueue.init(context);
        taskQueue.setHandler(handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replacing the handler with null comes before quitting the looper, whose handlers no
        // longer deliver messages.
        taskQueue.setHandler(null);
        looper.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatchIntent(intent);
        // A sticky restart can deliver a null intent, which dispatchIntent skips.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void dispatchIntent(Intent intent) {
        if (intent != null) {
            final CacheTask task = taskFactory.createTask(intent);
            if (task != null) {
                // Only CommentApiTask tasks are accepted; any other task the factory builds is dropped.
                if (task instanceof CommentApiTask) {
                    taskQueue.submit(task);
                }
            }
        }
    }


    class TopCommentTaskQueueHandler extends Handler {
        public TopCommentTaskQueueHandler(Looper looper) {
            super(looper);
        }

        /**
         * The message's content is ignored; any delivered message triggers the emptiness check.
         */
        @Override
        public void handleMessage(Message msg) {
            // stop the service once the queue is empty
            if (taskQueue.isEmpty()) {
                TopCommentTaskQueueService.this.stopSelf();
            }
        }
    }
}
