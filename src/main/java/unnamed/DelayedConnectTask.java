package unnamed;

import com.lordelio.android.chat.service.GagChatService;

/**
 * After an unread message was stored, has the service's notification helper mark the unread state
 * and tell the screens (UnreadMessageUpdate).
 */
public class DelayedConnectTask implements Runnable {

    final GagChatService.TextMsgNotifier owner;

    public DelayedConnectTask(GagChatService.TextMsgNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.service.chatManager.updateUnreadState(true);
        owner.service.chatManager.notifyUnreadChanged(true);
    }
}
