/*
 * Runnable that calls flushPending on the BatchedEventReporter given to create, so the reporter
 * can post one reusable flush task.
 */
package unnamed;

final class FlushRunnable implements Runnable {
    private final BatchedEventReporter owner;

    private FlushRunnable(BatchedEventReporter owner) {
        this.owner = owner;
    }

    public static Runnable create(BatchedEventReporter reporter) {
        return new FlushRunnable(reporter);
    }

    @Override
    public void run() {
        owner.flushPending();
    }
}
