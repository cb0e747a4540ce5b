/*
 * Chat listener that sendChat attaches to the chats it opens. For each incoming message on such a
 * chat it logs the body, but only when the controller's debug flag, read from AppContext when the
 * class loads, is set.
 */
package unnamed;

import android.util.Log;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * Debug logging for messages that arrive on a chat opened by sendChat.
 */
class SendLogListener implements ChatMessageListener {
    final MessageActionController controller;

    SendLogListener(MessageActionController controller) {
        this.controller = controller;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        if (MessageActionController.debugEnabled) {
            Log.d("MessageActionController", "sendChat() processMessag() body=" + message.getBody());
        }
    }
}
