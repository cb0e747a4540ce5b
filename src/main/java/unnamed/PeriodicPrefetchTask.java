/*
 * On each timer tick inside the prefetch window, records the run time and prefetches the inactive
 * feed keys.
 */
package unnamed;

import java.util.TimerTask;

final class PeriodicPrefetchTask extends TimerTask {
    PeriodicPrefetchTask() {
    }

    @Override
    public void run() {
        if (PrefetchManager.isInWindow()) {
            PrefetchManager.lastRun = Clock.now();
            PrefetchManager.prefetchTypes(FeedStateTracker.getInstance().getInactiveKeys());
        }
    }
}
