/*
 * Throttles prefetch requests per key on one background HandlerThread shared by all instances.
 * prefetch hands a pooled PrefetchTask to that thread. The task calls onPrefetched only if the key
 * is absent from this instance's 50-entry LRU map or its stored time is at least one TTL old, five
 * minutes by default. Subclasses can override isEnabled, getTtl and onPrefetched.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import java.util.ArrayList;

public class PrefetchScheduler {

    private static HandlerThread thread;
    private static Handler handler;
    private LruMap<String, Long> cache = new LruMap<>(50);
    private long cacheTtl = 300000; // 5 minutes

    /**
     * A reusable runnable. obtain takes one from the shared pool or makes a new one, and run hands
     * it back through recycle, so a task must not be posted again after it has run.
     */
    static class PrefetchTask implements Runnable {
        private static final ArrayList<PrefetchTask> pool = new ArrayList<>();
        private LruMap<String, Long> cache;
        private String key;
        private long ttl;
        private PrefetchScheduler owner;

        private PrefetchTask() {
        }

        public void setCache(LruMap<String, Long> cache) {
            this.cache = cache;
        }

        public void setOwner(PrefetchScheduler owner) {
            this.owner = owner;
        }

        public static PrefetchTask obtain(String key, long ttl) {
            synchronized (pool) {
                PrefetchTask task = pool.size() == 0 ? new PrefetchTask() : pool.remove(0);
                task.key = key;
                task.ttl = ttl;
                return task;
            }
        }

        private void recycle() {
            setCache(null);
            setOwner(null);
            synchronized (pool) {
                pool.add(this);
            }
        }

        @Override
        public void run() {
            long now = Clock.now();
            Long timestamp = cache.get(key);
            // Example with the default TTL: a key stored at time t is skipped at t + 200000 ms and
            // handled again at t + 300000 ms.
            if (timestamp == null || Clock.since(timestamp) >= ttl) {
                // The time is stored before the callback, so later tasks for the same key see a
                // fresh entry.
                cache.put(key, now);
                owner.onPrefetched(key, ttl);
            }
            recycle();
        }
    }

    public PrefetchScheduler() {
        // The first instance starts the thread, and later instances reuse it.
        if (thread == null || handler == null) {
            thread = new HandlerThread("prefetch", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    protected boolean isEnabled() {
        return true;
    }

    protected long getTtl() {
        return cacheTtl;
    }

    protected void onPrefetched(String key, long ttl) {
    }

    public void prefetch(String key) {
        if (!isEnabled() || TextUtils.isEmpty(key)) return;
        if (cache == null) return;

        PrefetchTask task = PrefetchTask.obtain(key, getTtl());
        task.setOwner(this);
        task.setCache(cache);
        if (handler != null) {
            handler.post(task);
        }
    }

    void post(Runnable runnable) {
        if (!isEnabled()) return;
        if (cache == null) return;
        if (handler != null) {
            // Removing pending copies first leaves at most one queued instance of the runnable.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    void postDelayed(Runnable runnable) {
        if (!isEnabled()) return;
        if (cache == null) return;
        if (handler != null) {
            handler.removeCallbacks(runnable);
            // Works the same way as post, but the runnable runs after 1500 ms.
            handler.postDelayed(runnable, 1500);
        }
    }

}
