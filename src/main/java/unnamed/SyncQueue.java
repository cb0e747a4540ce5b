package unnamed;

import java.util.ArrayList;

public class SyncQueue {
    ChatConfig source;
    int index;
    ArrayList<BaseListItem> items;
    long lastRefreshTime;

    public SyncQueue(ChatConfig settings) {
        source = settings;
        // -1 marks that nothing is loaded yet, and getCurrentIndex checks for it.
        index = -1;
        items = new ArrayList<BaseListItem>();
    }

    /**
     * Returns the live list. Iterate it inside synchronized(items), as addItem and clearItems lock
     * on it.
     */
    public ArrayList<BaseListItem> getItems() {
        return items;
    }

    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    public void addItem(BaseListItem item) {
        synchronized (items) {
            items.add(item);
        }
    }

    public void startSyncThread() {
        SyncThread thread = new SyncThread(this);
        thread.start();
    }

    public void startLoadThread() {
        LoadThread thread = new LoadThread(this);
        thread.start();
    }

    /**
     * When the last sync ran, 0 before the first one.
     */
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /** Keeps the unread count and tells the badges (the home tab's, the Activities sub-tab's, the list's). */
    void setUnreadCount(int unread) {
        index = unread;
        GroupNotifUnreadEvent event = new GroupNotifUnreadEvent();
        event.count = event.unreadCount = event.refreshTime = unread;
        EventBus2.post(event);
    }

    public int getCurrentIndex() {
        if (index == -1) {
            // Every call made while index is still -1 starts another load thread and returns 0.
            startLoadThread();
            return 0;
        } else {
            return index;
        }
    }
}
