/*
 * Chat listener with an empty processMessage; resendMessage supplies it when it creates a chat, so
 * incoming messages on that chat have no effect.
 */
package unnamed;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

class NoopMessageListener implements ChatMessageListener {
    final MessageActionController controller;

    NoopMessageListener(MessageActionController controller) {
        this.controller = controller;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
    }
}
