/*
 * Reusable Runnable that reports one analytics event to an AnalyticsTracker. obtain takes an
 * instance from a shared pool, or creates one, and fills the event fields; the caller then sets
 * the listener. run sends the hit and the legacy event, then clears the task and returns it to the
 * pool. The pool has no size limit.
 */
package unnamed;

import java.util.ArrayList;

public class PooledEventTask implements Runnable {
    private static final ArrayList<PooledEventTask> POOL = new ArrayList<>();

    private AnalyticsTracker listener;
    private String category;
    private String action;
    private String label;
    private long value;

    public void setListener(AnalyticsTracker listener) {
        this.listener = listener;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(long value) {
        this.value = value;
    }

    /**
     * Leaves listener null; setListener must be called before run.
     */
    public static PooledEventTask obtain(String category, String action, String label, long value) {
        PooledEventTask task;

        synchronized (POOL) {
            if (POOL.size() == 0) {
                task = new PooledEventTask();
            } else {
                task = POOL.remove(0);
            }
        }
        task.category = category;
        task.action = action;
        task.label = label;
        task.value = value;

        return task;
    }

    private void recycle() {
        setListener(null);
        setCategory(null);
        setAction(null);
        setLabel(null);
        setValue(0);

        synchronized (POOL) {
            POOL.add(this);
        }
    }

    @Override
    public void run() {
        listener.sendTrackerHit(category, action, label, value);
        listener.sendLegacyEvent(category, action, label, value);
        // After this the instance may be handed out again, so it must not be run or changed a
        // second time.
        recycle();
    }
}
