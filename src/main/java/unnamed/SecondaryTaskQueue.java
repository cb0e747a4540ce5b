package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Queue of the comment tasks that are not server calls (AbstractTask), run one at a time in the
 * order they came.
 */
public class SecondaryTaskQueue extends BaseTaskExecutor {
    private static final SecondaryTaskQueue INSTANCE = new SecondaryTaskQueue();

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, queue);

    public static SecondaryTaskQueue getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isQueueEmpty() {
        return queue.isEmpty();
    }

    public void submit(final CacheTask task) {
        executor.execute(new CacheTaskRunner(getContext(), task) {
            @Override
            public void run() {
                super.run();
                onTaskFinished();
            }
        });
    }
}
