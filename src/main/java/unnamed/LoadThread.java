package unnamed;

/**
 * Counts the unread notifications held by a SyncQueue; the count becomes its current index.
 */
public class LoadThread extends Thread {
    final SyncQueue queue;

    public LoadThread(SyncQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        int unread = 0;
        synchronized (queue.items) {
            for (BaseListItem item : queue.items) {
                if (item instanceof NotifListItem && !((NotifListItem) item).notification.is_read) {
                    unread++;
                }
            }
        }
        queue.setUnreadCount(unread);
    }
}
