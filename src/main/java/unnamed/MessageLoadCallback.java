/*
 * Receives RoomMessageLoader results and rebuilds MessageListController's rows from them. A latest
 * result replaces the list, a since result is appended, and an older result goes in front of the
 * rows already shown. Each path reverses the incoming list so index 0 is the first row to show,
 * feeds the messages through addMessage, notifies the adapter and posts a scroll event.
 */
package unnamed;

import com.lordelio.android.chat.otto.msg.MsgScrollBottomEvent;
import com.lordelio.android.chat.otto.msg.MsgScrollToSpecifyPositionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class MessageLoadCallback implements RoomMessageLoader.MessageLoadCallback {
    final MessageListController controller;

    MessageLoadCallback(MessageListController controller) {
        this.controller = controller;
    }

    @Override
    public void onLatestLoaded(List<ChatMessageEntity> messages, boolean hasMore) {
        if (messages != null) {
            this.controller.items.clear();
            this.controller.loadedIds.clear();
            // todayLabel is refreshed on every load, so a list kept open into a new day labels
            // that day as today.
            this.controller.todayLabel = MessageListController.DAY_DATE_FORMAT.get().format(new Date());
            // After reversing, index 0 is the top row, and its id becomes the cursor for the next
            // older page.
            Collections.reverse(messages);
            if (!messages.isEmpty()) {
                this.controller.firstLoadedId = messages.get(0).getId();
            }
            synchronized (this.controller.items) {
                for (int i = 0, size = messages.size(); i < size; i++) {
                    ChatMessageEntity message = messages.get(i);
                    this.controller.addMessage(message);
                }
            }

            // The LoadingItem is added at index 0 after the messages, marking that more history
            // exists; removeFirstItem takes it out before asking for the older page.
            if (hasMore) {
                this.controller.items.add(0, new LoadingItem());
            }
            this.controller.adapter.notifyDataSetChanged();
            if (this.controller.scrollToBottom) {
                EventBus2.post(new MsgScrollBottomEvent(this.controller.roomId));
            }
        }

    }

    @Override
    public void onSinceLoaded(List<ChatMessageEntity> messages) {
        this.controller.todayLabel = MessageListController.DAY_DATE_FORMAT.get().format(new Date());
        Collections.reverse(messages);
        synchronized (messages) {
            for (int i = 0, size = messages.size(); i < size; i++) {
                ChatMessageEntity message = messages.get(i);
                this.controller.addMessage(message);
            }
        }
        this.controller.adapter.notifyDataSetChanged();
        // Unlike a latest load, this always asks for a scroll to the bottom so newly arrived
        // messages are visible.
        EventBus2.post(new MsgScrollBottomEvent(this.controller.roomId));
    }

    @Override
    public void onOlderLoaded(List<ChatMessageEntity> newer, boolean hasMore) {
        if (newer != null) {
            Collections.reverse(newer);
            if (!newer.isEmpty()) {
                controller.firstLoadedId = newer.get(0).getId();
            }
            // The rows already shown are copied out and items is emptied, so older messages can be
            // added from the start with addMessage.
            ArrayList<ChatMessage> tmp = (ArrayList) controller.items.clone();
            controller.items.clear();
            // Both values describe the newest rows and are saved because addMessage overwrites
            // them while adding older messages. lastDateLabel is nulled so the older block starts
            // with its own separator.
            long savedLid = controller.lastMessageId;
            String savedLdl = controller.lastDateLabel;
            controller.lastDateLabel = null;
            int newIndex;
            synchronized (controller.items) {
                for (int i = 0, size = newer.size(); i < size; i++) {
                    ChatMessageEntity m = newer.get(i);
                    controller.addMessage(m);
                }
                // Drops the first previously shown message when it repeats the text of the last
                // older message just added.
                controller.removeEdgeDuplicate(tmp);
                // Taken before the loading row is inserted at index 0, shifted past that row if
                // one is added, then posted as the scroll target.
                newIndex = controller.items.size();
                controller.items.addAll(tmp);
            }
            controller.lastMessageId = savedLid;
            controller.lastDateLabel = savedLdl;
            tmp.clear();
            // Example: three older messages from one day give a separator plus three rows, so
            // newIndex is 4. With more history a loading row is added and newIndex becomes 5, the
            // first previously shown row.
            if (hasMore) {
                controller.items.add(0, new LoadingItem());
                newIndex++;
            }
            controller.adapter.notifyDataSetChanged();
            EventBus2.post(new MsgScrollToSpecifyPositionEvent(newIndex));
        }
    }

    @Override
    public void onEmpty() {
    }
}
