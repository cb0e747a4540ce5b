/*
 * Hosts the shared task queues in a started service. onCreate starts a background handler thread,
 * initializes the database and both queue singletons, and gives each queue the handler. Each start
 * intent becomes a task through the factory and is routed to one queue by type. Any message that
 * reaches the handler triggers a check of both queues and stops the service when both are empty;
 * onDestroy detaches the handler and quits the thread's looper.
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

import unnamed.CacheTask;
import unnamed.CommentDatabase;
import unnamed.CommentApiTask;
import unnamed.AbstractTask;
import unnamed.PriorityTaskExecutor;
import unnamed.SecondaryTaskQueue;
import unnamed.TaskFactory2;

/**
 * Tasks will be dispatched here, and then will be submitted to
 * PriorityTaskExecutor or SecondaryTaskQueue depending on whether
 * the task is a CommentApiTask or an AbstractTask
 */
public class TaskQueueService extends Service {
    public static String commandExtra = "command";

    private Looper looper;
    private TaskQueueHandler handler;
    private TaskFactory2 taskFactory;

    @Override
    public void onCreate() {
        super.onCreate();

        // A dedicated HandlerThread gives the handler its own looper, so the queue-empty checks
        // run off the main thread.
        HandlerThread thread = new HandlerThread("TaskQueueService:ServiceHandler");
        thread.start();

        // getLooper waits until the started thread has prepared its looper, which is why start
        // must be called first.
        looper = thread.getLooper();
        handler = new TaskQueueHandler(looper);
        taskFactory = new TaskFactory2(this);

        // Initialization runs before either queue receives the handler.
        initManagers();

        PriorityTaskExecutor.getInstance().setHandler(handler);
        SecondaryTaskQueue.getInstance().setHandler(handler);
    }

    /**
     * Protected so a subclass can change initialization. It passes the application context, not
     * the service, to singletons whose lifetime can outlast this service.
     */
    protected void initManagers() {
        Context context = getApplicationContext();
        CommentDatabase.getInstance().init(context);
        PriorityTaskExecutor.getInstance().init(context);
        SecondaryTaskQueue.getInstance().init(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each queue's handler is replaced with null before the looper quits; messages sent to a
        // handler whose looper has quit are not delivered.
        PriorityTaskExecutor.getInstance().setHandler(null);
        SecondaryTaskQueue.getInstance().setHandler(null);
        looper.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatchIntent(intent);
        // With START_STICKY the system may recreate a killed service and call onStartCommand with
        // a null intent, which dispatchIntent ignores.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }


    /**
     * Runs on the main thread, because onStartCommand is called there, so building the task from
     * the intent happens on that thread.
     */
    private void dispatchIntent(Intent intent) {
        if (intent != null) {
            final CacheTask task = taskFactory.createTask(intent);
            if (task != null) {
                // CommentApiTask is checked first, so a task of both types goes to the priority
                // executor; any other type is dropped.
                if (task instanceof CommentApiTask) {
                    PriorityTaskExecutor.getInstance().submit(task);
                } else if (task instanceof AbstractTask) {
                    SecondaryTaskQueue.getInstance().submit(task);
                }
            }
        }
    }


    /**
     * Non-static so it can call stopSelf on the enclosing service; its messages are handled on the
     * background looper.
     */
    class TaskQueueHandler extends Handler {
        public TaskQueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // stop the service once both queues are empty
            boolean priorityQueueEmpty = PriorityTaskExecutor.getInstance().isEmpty();
            boolean secondaryQueueEmpty = SecondaryTaskQueue.getInstance().isEmpty();

            // stopSelf() without a start id stops the service however many start commands were
            // delivered; a later start intent creates it again.
            if (priorityQueueEmpty && secondaryQueueEmpty) {
                TaskQueueService.this.stopSelf();
            }
        }
    }
}
