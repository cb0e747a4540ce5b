/*
 * Holds the chat rows for one room and feeds them to a MessageListAdapter. addMessage turns stored
 * messages into date-separator and message rows. RoomMessageLoader results arrive through
 * MessageLoadCallback, which writes straight into items, loadedIds and the date and id cursors
 * kept here. firstLoadedId is the cursor for paging backwards and lastMessageId the cursor for
 * fetching newer messages. The two date formats are kept per thread because SimpleDateFormat
 * instances are not thread-safe.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class MessageListController extends ActivityLifecycleBase {
    private static final ThreadLocal<SimpleDateFormat> FULL_DATE_FORMAT = new FullDateFormatHolder();
    static final ThreadLocal<SimpleDateFormat> DAY_DATE_FORMAT = new DayDateFormatHolder();
    /**
     * Id of the oldest message shown; removeFirstItem passes it to loader.loadOlder.
     */
    long firstLoadedId = 0L;
    /**
     * Ids already turned into rows; addMessage skips any id in here, so a message fetched twice
     * shows once.
     */
    final HashSet<Long> loadedIds = new HashSet<Long>();
    String roomId;
    RoomEntity room;
    LevelItemImpl roomCache;
    ArrayList<ChatMessage> items;
    MessageListAdapter adapter;
    /**
     * Day text of the last separator added. addMessage only adds a separator when the day changes,
     * and onOlderLoaded saves and restores this value around a rebuild.
     */
    String lastDateLabel;
    /**
     * Today's day text, refreshed by the load callbacks and compared in addMessage to label
     * today's separator with the chat_date_today string.
     */
    String todayLabel;
    long lastMessageId;
    boolean scrollToBottom;
    RoomMessageLoader loader;

    public MessageListController(String roomId) {
        this.roomId = roomId;
        this.room = getRoomRepository().getRoom(getUserSession().getAccount(), roomId);
        // When the room is not found, the list, adapter and loader stay null.
        if (this.room != null) {
            String status = room.getStatus();
            this.roomCache = new LevelItemImpl(status);
            this.items = new ArrayList<>();
            this.adapter = new MessageListAdapter(items, new NoOpAvatarBinder(), new AvatarBinder(), new ChatItemBinder(), new ChatItemFactory());
            this.lastDateLabel = null;
            scrollToBottom = true;
            // Load results come back through a MessageLoadCallback bound to this controller.
            loader = new RoomMessageLoader(roomId, 100, new MessageLoadCallback(this));
        }
    }

    /**
     * Drops the first message row of newer when its text equals that of the last message row in
     * items; separators and other non-message rows are passed over on both sides. Example: items
     * ending in 'hi' and newer starting with a separator then 'hi' lose that 'hi' from newer.
     * Nothing is removed when either list has no message row.
     */
    void removeEdgeDuplicate(ArrayList<ChatMessage> newer) {
        //remove end duplicate element if existed
        int startIndex = -1;
        int endIndex = -1;

        for (int i = 0; i < newer.size(); i++) {
            if (newer.get(i).isMessageItem()) {
                startIndex = i;
                break;
            }
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isMessageItem()) {
                endIndex = i;
                break;
            }
        }
        if (startIndex != -1 && endIndex != -1) {
            ChatMessage firstItem = newer.get(startIndex);
            ChatMessage lastItem = items.get(endIndex);
            String firstText = firstItem.getText().toString();
            String lastText = lastItem.getText().toString();
            if (firstText.equals(lastText)) {
                newer.remove(startIndex);
            }
        }
    }

    void addMessage(ChatMessageEntity message) {
        if (!loadedIds.contains(message.getId())) {
            loadedIds.add(message.getId());
            Date date = new Date(message.getTimestamp());
            boolean self = TextUtils.equals(message.getFromJid(), getSelfName());
            String time = FULL_DATE_FORMAT.get().format(date);
            String day = DAY_DATE_FORMAT.get().format(date);
            // A separator goes before the first message and wherever the day text changes, so
            // messages on day A, day A, day B give separator, two rows, separator, one row.
            if (!TextUtils.equals(lastDateLabel, day)) {
                lastDateLabel = day;
                if (TextUtils.equals(day, todayLabel)) {
                    items.add(new DateSeparatorItem(getString(R.string.chat_date_today)));
                } else {
                    items.add(new DateSeparatorItem(day));
                }
            }
            // The row's boolean argument is true only when the status is 1, and a null status
            // counts as 0. lastMessageId then moves to this message for the next loadSince.
            items.add(new ChatMessageItem(message.getId(), self, message.getBody(), time, roomCache, unboxOrZero(message.getStatus()) == 1));
            lastMessageId = message.getId();
        }
    }

    public void loadOlder() {
        loader.loadLatest();
    }

    public void loadNewer() {
        loader.loadSince(lastMessageId);
    }

    /**
     * Removes row 0, where MessageLoadCallback puts a LoadingItem when more history exists, then
     * asks for messages older than firstLoadedId; they arrive in onOlderLoaded.
     */
    public void removeFirstItem() {
        items.remove(0);
        adapter.notifyDataSetChanged();
        loader.loadOlder(firstLoadedId);
    }

    /**
     * Finds the row with messageId and removes it along with its loadedIds entry. If it was the
     * newest message, lastMessageId moves back to the nearest earlier row id that is not -1, so
     * loadNewer keeps a usable cursor. Example: for rows with ids -1, 5, 7, removing 7 leaves
     * lastMessageId at 5. The database delete runs even when no row matches.
     */
    public void removeMessage(long messageId) {
        int total = items.size();
        long prevId = 0;

        for (int i = 0; i < total; i++) {
            if (items.get(i).getId() == messageId) {
                if (lastMessageId == messageId) {
                    lastMessageId = prevId;
                }

                if (loadedIds.contains(messageId)) {
                    loadedIds.remove(messageId);
                }

                items.remove(i);
                break;
            }

            prevId = (items.get(i).getId() == -1) ? prevId : items.get(i).getId();
        }

        adapter.notifyDataSetChanged();
        getRoomRepository().deleteMessage(messageId);
    }

    public void updateRoomStatus() {
        // Copies the room's current status into the LevelItemImpl given to each message row by
        // addMessage, then redraws.
        roomCache.setStatus(room.getStatus());
        adapter.notifyDataSetChanged();
    }

    public String getString(int resId) {
        return AppController.getInstance().context.getResources().getString(resId);
    }

    /**
     * Gives 0 for a null Integer instead of throwing on unboxing.
     */
    public int unboxOrZero(final Integer i) {
        return i == null ? 0 : i.intValue();
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    public int getCount() {
        return adapter.getCount();
    }

    public RoomMessageLoader getLoader() {
        return loader;
    }

    public ConnectionConfig getUser() {
        return AppContext.getInstance().settings;
    }

    public String getSelfName() {
        return getUser().getAccount();
    }

    private ChatStore getRoomRepository() {
        return AppContext.getInstance().optionStore;
    }

    private ConnectionConfig getUserSession() {
        return AppContext.getInstance().settings;
    }

}
