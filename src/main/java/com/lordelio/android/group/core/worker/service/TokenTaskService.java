/*
 * TaskService variant named "Token" that runs CommandTaskFactory tasks one at a time, in queue
 * order, on a single "token" thread fed by an unbounded queue.
 */
package com.lordelio.android.group.core.worker.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CommandTaskFactory;
import unnamed.TaskFactory;

public final class TokenTaskService extends TaskService {

    @Override
    public void onCreate() {
        super.onCreate();
        taskName = "Token";
    }

    @Override
    protected BlockingQueue<Runnable> createQueue() {
        return new LinkedBlockingQueue<>();
    }

    @Override
    protected ThreadPoolExecutor createThreadPool(BlockingQueue<Runnable> workQueue) {
        // One thread, with core equal to maximum, serialises token tasks; the 1-second keep-alive
        // has no effect while core threads do not time out.
        return new TaskThreadPoolExecutor(this, 1, 1, 1L, TimeUnit.SECONDS, workQueue, new TaskService.NamedThreadFactory("token"));
    }

    @Override
    protected TaskFactory createTaskFactory() {
        return new CommandTaskFactory();
    }
}
