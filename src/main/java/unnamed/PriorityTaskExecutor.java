/*
 * Runs cache tasks one at a time on a pool with a single worker. Tasks wait in arrival order, or
 * for LIFO in a priority queue that puts the most recently created task first. Each submission is
 * wrapped with the current context, and one whose cache task equals a waiting one is dropped.
 * After each task runs, the executor's finish hook is called.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Single-thread executor for cache tasks; in LIFO order the newest task runs first.
 */
public class PriorityTaskExecutor extends BaseTaskExecutor {
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    /**
     * Shared by all instances; each wrapper takes the next value when created, even one later
     * dropped as a duplicate.
     */
    static final AtomicLong SEQUENCE = new AtomicLong(0);

   private static PriorityTaskExecutor INSTANCE = new PriorityTaskExecutor();
    public static PriorityTaskExecutor getInstance() {
       return INSTANCE;
    }

    // The queue containing pending tasks
    private final BlockingQueue<Runnable> queue;

    // The thread pool executor responsible for executing tasks
    private ThreadPoolExecutor executor;

    public PriorityTaskExecutor() {
        this(QueueOrder.FIFO);
    }

    public PriorityTaskExecutor(QueueOrder queueOrder) {
        if (queueOrder == QueueOrder.LIFO) {
            queue = new PriorityBlockingQueue<Runnable>();
        } else {
            queue = new LinkedBlockingQueue<Runnable>();
        }
        // Core and maximum size are both 1 and the queues are unbounded, so extra tasks wait
        // instead of starting threads. While no worker exists yet, a task starts one directly
        // instead of entering the queue.
        executor = new ThreadPoolExecutor(1, 1, 5, KEEP_ALIVE_UNIT, queue);
    }

    @Override
    public boolean isQueueEmpty() {
        return queue.size() == 0;
    }

    public void submit(CacheTask jobDispatcher) {
        PrioritizedTask task = new PrioritizedTask(getContext(), jobDispatcher);
        // contains compares with equals, so only a waiting task with an equal cache task blocks a
        // new one; the running task is no longer in the queue.
        if (!queue.contains(task)) {
            executor.execute(task);
        }
    }

    class PrioritizedTask extends CacheTaskRunner implements Comparable {
        final long sequence = SEQUENCE.getAndIncrement();

        @Override
        public int compareTo(Object another) {
            return comparePriority((PrioritizedTask) another);
        }

        public PrioritizedTask(Context context, CacheTask job) {
            super(context, job);
        }

        @Override
        public boolean equals(Object o) {
            PrioritizedTask other;
            if (o instanceof PrioritizedTask) {
                other = (PrioritizedTask) o;
                CacheTask task = getTask();
                CacheTask otherTask = other.getTask();
                if (task != null && otherTask != null) {
                    return task.equals(otherTask);
                }
            }
            return false;
        }

        @Override
        public void run() {
            super.run();
            PriorityTaskExecutor.this.onTaskFinished();
        }

        /**
         * Ordering used by PriorityBlockingQueue. Low value has
         * high priority and high value has low priority.
         */
        public int comparePriority(PrioritizedTask that) {
            // For example, with sequences 3 and 7, the task with 3 gets 1 and 7 is taken first;
            // the result is never 0.
            int result;

            // newer tasks come first
            if (this.sequence < that.sequence) {
                result = 1;
            } else {
                result = -1;
            }

            return result;
        }
    }

    public enum QueueOrder {
        FIFO, LIFO
    }
}
