/*
 * Registers or removes the device push token on the chat server with a PushTokenIQ, and records in
 * connection settings which token was last sent and when.
 */
package unnamed;

import com.evmevo.android.lib.chat.extension.push.PushTokenIQ;
import com.evmevo.android.lib.chat.service.ChatService;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

public class PushTokenSender extends BaseActionController {
    public PushTokenSender(ChatService service) {
        super(service);
    }

    public void sendRegisterToken(XMPPConnection connection, String token, int flag) {
        // When disconnected, nothing happens, so the settings keep the previous token and time.
        if (connection != null && connection.isConnected()) {
            PushTokenIQ iq = PushTokenIQ.createUpdateIq(getOwnerJid(), token);
            // The flag is keyed by packet ID before sending, so it is already registered if the
            // reply arrives at once.
            getService().getListenerRegistry().addAckState(iq.getPacketID(), flag);
            try {
                connection.sendPacket(iq);
                // Settings change only after sendPacket returns. On NotConnectedException they
                // stay as they were, while the ack state remains registered.
                getConnectionConfig().setPushTokenSent(token);
                getConnectionConfig().setPushTokenSentTime(Clock.now());
            } catch (SmackException.NotConnectedException e) {
                getLogger().logError("UserActionController", e);
            }
        }
    }

    public void sendUnregisterToken(XMPPConnection connection, String token, int flag) {
        if (connection != null && connection.isConnected()) {
            PushTokenIQ iq = PushTokenIQ.createRemoveIq(getOwnerJid(), token);
            // Removal registers through addNackState rather than addAckState, and clears the
            // stored token to null.
            getService().getListenerRegistry().addNackState(iq.getPacketID(), flag);
            try {
                connection.sendPacket(iq);
                getConnectionConfig().setPushTokenSent(null);
                getConnectionConfig().setPushTokenSentTime(Clock.now());
            } catch (SmackException.NotConnectedException e) {
                getLogger().logError("UserActionController", e);
            }
        }
    }
}
