/*
 * TaskService variant for preloading: two "api-preload" threads at priority 4 drain an unbounded
 * queue of CommandTaskFactory tasks. onStartCommand ignores new intents once 50 tasks are waiting.
 * An intent the factory makes no task for goes to dispatchCommand, where commands 222, 223 and 224
 * remove queued PostListTask2 entries whose key matches the intent's "list_key" extra.
 */
package com.lordelio.android.group.core.worker.service;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CommandTaskFactory;
import unnamed.ContextTask;
import unnamed.PostListTask2;
import unnamed.TaskFactory;

public final class PreloadTaskService extends TaskService {

    @Override
    public void onCreate() {
        super.onCreate();
        taskName = "Preload";
    }

    @Override
    protected BlockingQueue<Runnable> createQueue() {
        return new LinkedBlockingQueue<>();
    }

    @Override
    protected ThreadPoolExecutor createThreadPool(BlockingQueue<Runnable> workQueue) {
        return new TaskThreadPoolExecutor(this, 2, 2, 5L, TimeUnit.SECONDS, workQueue, new TaskService.NamedThreadFactory("api-preload", 4));
    }

    @Override
    protected TaskFactory createTaskFactory() {
        return new CommandTaskFactory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Limit the queue size to 50.
        if (queue == null || queue.size() < 50) {
            // A null queue means the pool has not been built yet, so ensureStarted creates it.
            // With 50 or more waiting tasks the whole intent is skipped, removal commands
            // included.
            ensureStarted();

            ContextTask task = createTask(intent);
            if (task != null) {
                executor.execute(task);
            } else {
                // Handling the commands that the task factory does not create a task for.
                dispatchCommand(intent);
            }
        }

        return START_STICKY;
    }

    private void dispatchCommand(Intent intent) {
        if (intent != null) {
            // Any exception while reading extras or removing entries is swallowed, so a malformed
            // intent just has no effect.
            try {
                int command = intent.getIntExtra("command", -1);
                switch (command) {
                    case 222:
                    case 223:
                    case 224:
                        removeQueuedByKey(intent);
                        break;
                    default:
                        break;
                }
            }
            catch (Exception ignore) {}
        }
    }

    private void removeQueuedByKey(Intent intent) {
        // Remove queued list requests with the same list key.
        if (queue != null) {
            String wtKey = intent.getStringExtra("list_key");
            int command = intent.getIntExtra("command", -1);

            // Without a list key, nothing is removed.
            if (!TextUtils.isEmpty(wtKey)) {
                Iterator<Runnable> iterator = queue.iterator();
                while (iterator.hasNext()) {
                    Runnable r = iterator.next();

                    // A null element ends the scan early.
                    if (r == null) {
                        break;
                    } else if (r instanceof PostListTask2) {
                        // The task's key comes from waitForWebToken2 and is compared with
                        // TextUtils.equals; an empty intent key has already been ruled out above.
                        String commandWtKey = ((PostListTask2) r).waitForWebToken2();

                        boolean shouldRemove = false;
                        if (TextUtils.equals(commandWtKey, wtKey)) {
                            shouldRemove = true;
                        }

                        if (shouldRemove) {
                            // Removing during iteration is allowed here because
                            // LinkedBlockingQueue's iterator is weakly consistent and does not
                            // throw ConcurrentModificationException.
                            queue.remove(r);
                        }
                    }
                }
            }
        }
    }
}
