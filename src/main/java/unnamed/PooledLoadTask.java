/*
 * Reusable Runnable that reports a screen load. obtain reuses a pooled instance or creates one and
 * sets the screen name. run sends a screen view, then either a simple event or, when an action was
 * set, a detail event, and finally clears the task back into the pool.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public class PooledLoadTask implements Runnable {
    private static final ArrayList<PooledLoadTask> POOL = new ArrayList<>();

    private AnalyticsTracker listener;
    private String screenName;
    private String action;

    public void setListener(AnalyticsTracker listener) {
        this.listener = listener;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Listener and action stay null here; set them after obtaining.
     */
    public static PooledLoadTask obtain(String screenName) {
        PooledLoadTask task;

        synchronized (POOL) {
            if (POOL.size() == 0) {
                task = new PooledLoadTask();
            } else {
                task = POOL.remove(0);
            }
        }
        task.screenName = screenName;

        return task;
    }

    private void recycle() {
        setListener(null);
        setScreenName(null);
        setAction(null);

        synchronized (POOL) {
            POOL.add(this);
        }
    }

    @Override
    public void run() {
        listener.sendScreenView(screenName);
        // A null or empty action, such as "", logs only the screen name.
        if (TextUtils.isEmpty(action)) {
            listener.logSimpleEvent(screenName);
        } else {
            listener.logEventDetail(screenName, action);
        }
        recycle();
    }
}
