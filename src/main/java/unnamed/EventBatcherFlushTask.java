/*
 * Runnable that calls flush on the EventBatcher passed to create, the only way to build one.
 */
package unnamed;

final class EventBatcherFlushTask implements Runnable {

    private final EventBatcher batcher;

    private EventBatcherFlushTask(EventBatcher batcher) {
        this.batcher = batcher;
    }

    public static Runnable create(EventBatcher batcher) {
        return new EventBatcherFlushTask(batcher);
    }

    @Override
    public void run() {
        batcher.flush();
    }
}
