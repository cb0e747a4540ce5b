/*
 * Wraps a task and its context in a Runnable that a queue can post.
 */
package unnamed;

import android.content.Context;

/**
 * Runs one CacheTask with the executor's context.
 */
class CacheTaskRunner implements Runnable {
    private final Context context;
    private final CacheTask task;

    CacheTaskRunner(Context context, CacheTask task) {
        this.context = context;
        this.task = task;
    }

    /**
     * Gives the wrapped task to whoever holds the runner.
     */
    public CacheTask getTask() {
        return task;
    }

    @Override
    public void run() {
        // With a null task the runner does nothing.
        if (task != null) {
            task.execute(context);
        }
    }
}
