/*
 * Owns a ThreadPoolExecutor over an unbounded LinkedBlockingQueue, and idle threads above the core
 * size are kept for 60 seconds. Because the queue never fills, the executor does not grow past
 * corePoolSize, and extra tasks wait in the queue instead.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolBase {

    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    private ThreadPoolExecutor executor;

    private int corePoolSize;
    private int maxPoolSize;
    private final LinkedBlockingQueue<Runnable> queue;

    public ThreadPoolBase(int corePoolSize, int maxSize) {

        this.maxPoolSize = maxSize;
        this.corePoolSize = corePoolSize;

        queue = new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(corePoolSize, maxSize, 60L, KEEP_ALIVE_UNIT, queue);
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public boolean isQueueEmpty() {
        // Counts only tasks waiting in the queue. Tasks that are already running are not included.
        return queue.isEmpty();
    }
}
