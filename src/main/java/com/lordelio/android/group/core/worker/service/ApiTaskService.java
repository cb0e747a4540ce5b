/*
 * TaskService variant named "Main" that runs CommandTaskFactory tasks on a fixed pool of four
 * "api-main" threads, fed by an unbounded LinkedBlockingQueue. The base class calls these hooks
 * lazily to build the queue, the pool and the factory.
 */
package com.lordelio.android.group.core.worker.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CommandTaskFactory;
import unnamed.TaskFactory;

/**
 * Executor for commands that read data from API
 */
public final class ApiTaskService extends TaskService {

    @Override
    public void onCreate() {
        super.onCreate();
        taskName = "Main";
    }

    @Override
    protected BlockingQueue<Runnable> createQueue() {
        return new LinkedBlockingQueue<>();
    }

    @Override
    protected ThreadPoolExecutor createThreadPool(BlockingQueue<Runnable> workQueue) {
        // Core and maximum sizes are both 4, so the pool never grows past four threads. The
        // 5-second keep-alive has no effect while core threads are not allowed to time out.
        return new TaskThreadPoolExecutor(this, 4, 4, 5L, TimeUnit.SECONDS, workQueue, new TaskService.NamedThreadFactory("api-main"));
    }

    @Override
    protected TaskFactory createTaskFactory() {
        return new CommandTaskFactory();
    }
}
