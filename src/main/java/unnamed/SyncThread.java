package unnamed;

/**
 * Marks the notifications held by a SyncQueue as seen: each is read, the unread index drops to 0
 * and the time of this sync is kept.
 */
public class SyncThread extends Thread {
    final SyncQueue queue;

    public SyncThread(SyncQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        synchronized (queue.items) {
            for (BaseListItem item : queue.items) {
                if (item instanceof NotifListItem) {
                    ((NotifListItem) item).notification.is_read = true;
                }
            }
        }
        queue.setUnreadCount(0);
        queue.lastRefreshTime = Clock.now();
    }
}
