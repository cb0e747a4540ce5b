/*
 * TaskService variant named "Priority" that runs CommandTaskFactory tasks on six "api-priority"
 * threads at thread priority 6, fed by an unbounded queue.
 */
package com.lordelio.android.group.core.worker.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CommandTaskFactory;
import unnamed.TaskFactory;

public final class PriorityTaskService extends TaskService {

    @Override
    public void onCreate() {
        super.onCreate();
        taskName = "Priority";
    }

    @Override
    protected BlockingQueue<Runnable> createQueue() {
        return new LinkedBlockingQueue<>();
    }

    @Override
    protected ThreadPoolExecutor createThreadPool(BlockingQueue<Runnable> workQueue) {
        // Six core and six maximum threads make the largest pool among these task services, and
        // priority 6 is one above Thread.NORM_PRIORITY (5).
        return new TaskThreadPoolExecutor(this, 6, 6, 5L, TimeUnit.SECONDS, workQueue, new TaskService.NamedThreadFactory("api-priority", 6));
    }

    @Override
    protected TaskFactory createTaskFactory() {
        return new CommandTaskFactory();
    }
}
