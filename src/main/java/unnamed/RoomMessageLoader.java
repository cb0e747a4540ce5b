package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads one room's stored messages a page at a time, off the main thread, and hands each result
 * to its callback on the main thread. Lists come newest first.
 */
public class RoomMessageLoader {

    public interface MessageLoadCallback {
        void onLatestLoaded(List<ChatMessageEntity> messages, boolean hasMore);

        void onSinceLoaded(List<ChatMessageEntity> messages);

        void onOlderLoaded(List<ChatMessageEntity> newer, boolean hasMore);

        void onEmpty();
    }

    private final String roomId;
    private final int pageSize;
    private final MessageLoadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RoomMessageLoader(String roomId, int pageSize, MessageLoadCallback callback) {
        this.roomId = roomId;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    /** The newest page. */
    public void loadLatest() {
        load(0L, 0L, true);
    }

    /** Every message after sinceId. */
    public void loadSince(long sinceId) {
        load(0L, sinceId, false);
    }

    /** The page before beforeId. */
    public void loadOlder(long beforeId) {
        load(beforeId, 0L, true);
    }

    private void load(final long beforeId, final long sinceId, final boolean paged) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String owner = AppContext.getInstance().settings.getAccount();
                if (owner == null) {
                    return;
                }
                // One more than a page is asked for, to know whether more remain.
                final List<ChatMessageEntity> messages = AppContext.getInstance().optionStore
                        .getMessages(owner, roomId, beforeId, sinceId, paged ? pageSize + 1 : 0);
                final boolean hasMore = paged && messages.size() > pageSize;
                if (hasMore) {
                    messages.subList(pageSize, messages.size()).clear();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!paged) {
                            callback.onSinceLoaded(messages);
                        } else if (beforeId > 0) {
                            callback.onOlderLoaded(messages, hasMore);
                        } else {
                            callback.onLatestLoaded(messages, hasMore);
                            if (messages.isEmpty()) {
                                callback.onEmpty();
                            }
                        }
                    }
                });
            }
        });
    }
}
