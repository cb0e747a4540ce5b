/*
 * Runs cache-clearing tasks one at a time on a single "clear-cache" thread that drains an
 * unbounded queue. The task factory is handed this service, and tasks are named "ClearCache".
 */
package com.lordelio.android.group.core.worker.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ClearCacheTaskFactory;
import unnamed.TaskFactory;

public final class ClearCacheTaskService extends TaskService {

    @Override
    public void onCreate() {
        super.onCreate();
        taskName = "ClearCache";
    }

    @Override
    protected BlockingQueue<Runnable> createQueue() {
        return new LinkedBlockingQueue<>();
    }

    @Override
    protected ThreadPoolExecutor createThreadPool(BlockingQueue<Runnable> workQueue) {
        return new TaskThreadPoolExecutor(this, 1, 1, 1L, TimeUnit.SECONDS, workQueue, new TaskService.NamedThreadFactory("clear-cache"));
    }

    @Override
    protected TaskFactory createTaskFactory() {
        // Unlike the command-based services, this factory receives the service instance itself.
        return new ClearCacheTaskFactory(this);
    }
}
