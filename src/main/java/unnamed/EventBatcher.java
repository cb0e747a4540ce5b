/*
 * Collects prefetched event IDs and preloads their user posts in batches. onPrefetched adds each
 * ID under the pendingIds lock and schedules the shared flushTask, right away once five or more
 * are waiting and delayed otherwise. flush then sorts the IDs, preloads posts for all of them
 * together with matching keys, and empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public class EventBatcher extends PrefetchScheduler {

    private final ArrayList<String> pendingIds = new ArrayList<>();

    /**
     * One Runnable reused for every scheduling call.
     */
    private Runnable flushTask = EventBatcherFlushTask.create(this);

    void flush() {
        synchronized (pendingIds) {
            if (!pendingIds.isEmpty()) {
                // Sorting before buildQueries keeps the ID list and the key list aligned index by
                // index.
                Collections.sort(pendingIds);

                AppController component = AppController.getInstance();
                // Runs with the lock held, so onPrefetched calls wait until the preload returns;
                // duplicate IDs are not removed.
                component.getProfile().preloadUserPosts(pendingIds, buildQueries(pendingIds), "created_at", "all", 10);
                pendingIds.clear();
            }
        }
    }

    @Override
    protected void onPrefetched(String eventId, long ttl) {
        synchronized (pendingIds) {
            pendingIds.add(eventId);
            if (pendingIds.size() >= 5) {
                post(flushTask);
            } else {
                postDelayed(flushTask);
            }
        }
    }

    @Override
    protected long getTtl() {
        AppController component = AppController.getInstance();
        return component.getChatSettings().getPrefetchTtl();
    }

    private static ArrayList<String> buildQueries(ArrayList<String> ids) {
        ArrayList<String> queries = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            queries.add(CoreDataController.buildPostsKey(ids.get(i), "created_at", "all"));
        }
        return queries;
    }
}
