package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Collects prefetched keys and sends them in sorted batches.
 */
public class BatchedEventReporter extends PrefetchScheduler {

    private final ArrayList<String> pendingTags = new ArrayList<>();
    private Runnable flushTask = FlushRunnable.create(this);

    void flushPending() {
        synchronized (pendingTags) {
            if (!pendingTags.isEmpty()) {
                // Sort pending tags alphabetically before sending
                Collections.sort(pendingTags);

                // The request gets a copy, since the list is cleared right after this call and a
                // deferred request is sent later. Duplicate keys are sent as they are.
                AppController.getInstance().getProfile().fetchFeaturedReplies(new ArrayList<>(pendingTags));

                pendingTags.clear();
            }
        }
    }

    @Override
    protected boolean isEnabled() {
        return !AppController.getInstance().getUserState().isLoggedOut();
    }

    @Override
    protected long getTtl() {
        return AppController.getInstance().getChatSettings().getCacheTtl();
    }

    @Override
    protected void onPrefetched(String key, long ts) {
        synchronized (pendingTags) {
            pendingTags.add(key);
            // Five pending keys trigger an immediate flush; fewer wait for the delayed one. Both
            // post the same runnable, which sends whatever is pending when it runs.
            if (pendingTags.size() >= 5) {
                // flush right away
                post(flushTask);
            } else {
                // delay
                postDelayed(flushTask);
            }
        }
    }
}
