/*
 * When run, sets the notifier's service chat manager to force a connection, then calls
 * connect(true) on it.
 */
package unnamed;

import com.lordelio.android.chat.service.GagChatService;

public class DelayedConnectTask implements Runnable {

    final GagChatService.TextMsgNotifier owner;

    public DelayedConnectTask(GagChatService.TextMsgNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.service.chatManager.setForceConnect(true);
        owner.service.chatManager.connect(true);
    }
}
