/*
 * Base class for services that run intent-driven tasks on their own thread pool. On each start
 * command, ensureStarted builds the queue, pool, task factory and idle handler through the create
 * hooks if no live pool exists. createTask then turns the intent into a ContextTask, tagged with
 * the app context, the "command" extra as its priority and taskName, and the pool runs it. After
 * every task the pool asks the service to post a delayed idle check. If the queue is empty when
 * the check runs, the service stops itself and shuts the pool down, and the next start rebuilds
 * everything.
 */
package com.lordelio.android.group.core.worker.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ContextTask;
import unnamed.TaskFactory;

public class TaskService extends Service {

    /**
     * Holds only weak references, so a pending delayed message does not keep the service, pool or
     * queue reachable; if the queue is gone, the message does nothing. It is built with the
     * no-argument Handler constructor in initialize, so it runs on the thread that called
     * onStartCommand.
     */
    static class IdleStopHandler extends Handler {

        private WeakReference<TaskService> serviceRef;
        private WeakReference<ThreadPoolExecutor> executorRef;
        private WeakReference<BlockingQueue<Runnable>> queueRef;

        private IdleStopHandler(TaskService service, ThreadPoolExecutor executor, BlockingQueue<Runnable> queue) {
            serviceRef = new WeakReference<TaskService>(service);
            executorRef = new WeakReference<ThreadPoolExecutor>(executor);
            queueRef = new WeakReference<BlockingQueue<Runnable>>(queue);
        }

        @Override
        public void handleMessage(Message message) {
            BlockingQueue<Runnable> queue = queueRef.get();
            if (queue != null) {
                // Only waiting tasks are counted, not one still running on a worker; shutdown lets
                // running and queued tasks finish.
                if (queue.isEmpty()) {
                    TaskService service = serviceRef.get();
                    if (service != null) {
                        service.stopSelf();
                    }
                    ThreadPoolExecutor executor = executorRef.get();
                    if (executor != null) {
                        executor.shutdown();
                    }
                }
            }
        }
    }

    /**
     * Names threads "<prefix><pool#>-thread-<n>". The pool number is shared by all factories, and
     * n counts per factory. If "upload" is the third factory created, its second thread is
     * "upload3-thread-2".
     */
    public static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolCounter = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        NamedThreadFactory(String prefix, int priority) {
            this.priority = priority;
            SecurityManager securityManager = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the group
            // of the thread that builds the factory.
            group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = prefix + poolCounter.getAndIncrement() + "-thread-";
        }

        NamedThreadFactory(String prefix) {
            this(prefix, Thread.NORM_PRIORITY);
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 leaves the platform default; every thread is then forced to be
            // non-daemon and given the factory's priority.
            Thread thread = new Thread(group, runnable, namePrefix + threadCounter.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(priority);
            return thread;
        }
    }

    /**
     * Subclasses overwrite this in onCreate, and createTask copies it onto every task.
     */
    protected String taskName = "Default";
    protected ThreadPoolExecutor executor;
    protected BlockingQueue<Runnable> queue;
    private TaskFactory taskFactory;
    private IdleStopHandler handler;

    /**
     * afterExecute runs on the worker thread after each task, whether the task returned or threw,
     * and schedules an idle check on the owning service.
     */
    public static class TaskThreadPoolExecutor extends ThreadPoolExecutor {

        private WeakReference<TaskService> serviceRef;

        public TaskThreadPoolExecutor(TaskService service, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit , workQueue, factory);
            bindService(service);
        }

        private void bindService(TaskService service) {
            this.serviceRef = new WeakReference<TaskService>(service);
        }

        @Override
        protected void afterExecute(Runnable runnable, Throwable throwable) {
            super.afterExecute(runnable, throwable);
            TaskService service = serviceRef.get();
            if (service != null) {
                service.scheduleIdleCheck();
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    protected void ensureStarted() {
        // A pool shut down by an earlier idle stop is replaced, along with a new queue, factory
        // and handler.
        if (executor == null || executor.isShutdown()) {
            initialize();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureStarted();

        ContextTask task = createTask(intent);
        if (task != null) {
            // A null task, from a null intent or a factory that declined the intent, is simply not
            // run.
            executor.execute(task);
        }

        return START_STICKY;
    }

    protected void initialize() {
        queue = createQueue();
        executor = createThreadPool(queue);
        taskFactory = createTaskFactory();
        handler = new IdleStopHandler(this, executor, queue);
    }

    /**
     * The defaults return null. Each subclass overrides all three hooks and must build its pool on
     * the queue passed in, because the idle check watches that same queue.
     */
    protected BlockingQueue<Runnable> createQueue() {
        return null;
    }

    protected ThreadPoolExecutor createThreadPool(BlockingQueue<Runnable> queue) {
        return null;
    }

    protected TaskFactory createTaskFactory() {
        return null;
    }
    protected ContextTask createTask(Intent intent) {
        ContextTask task = null;
        if (intent != null) {
            // taskFactory is set only by initialize, so ensureStarted must run before this.
            task = taskFactory.create(intent);
            if (task != null) {
                task.setContext(getApplicationContext());
                // The command id doubles as the task priority, and it is -1 when the extra is
                // missing.
                task.setPriority(intent.getIntExtra("command", -1));
                task.setName(taskName);
            }
        }
        return task;
    }
    // Stops the service once the queue stays empty after the delay.
    protected void scheduleIdleCheck() {
        // Each finished task posts another message 5000 ms out, and earlier messages are not
        // removed. Tasks ending at 0 s and 3 s give checks at 5 s and 8 s, and the first check
        // that finds the queue empty stops the service.
        handler.sendEmptyMessageDelayed(0, 5000L);
    }
}
