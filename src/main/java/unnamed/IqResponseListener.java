package unnamed;

import com.evmevo.android.lib.chat.otto.RegisterFailBackgroundEvent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Matches result and error IQs to the pending requests registered by packet id. A refused
 * registration is announced as RegisterFailBackgroundEvent with the server's error condition.
 */
public class IqResponseListener extends ChatEventHelper implements PacketListener {

    private final ChatCallbackRegistry registry;

    public IqResponseListener(ChatCallbackRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void processPacket(Stanza packet) {
        String id = packet.getStanzaId();
        ChatCallbackRegistry.PendingRequest request = id != null ? registry.getHandler(id) : null;
        if (request == null) {
            return;
        }
        registry.removeHandler(id);
        if (((IQ) packet).getType() == IQ.Type.error) {
            String reason = packet.getError() != null ? packet.getError().getCondition().toString() : null;
            postEvent(new RegisterFailBackgroundEvent(request.jid, reason));
        }
    }
}
