package unnamed;

import com.evmevo.android.lib.chat.otto.PushTokenFailBackgroundEvent;
import com.evmevo.android.lib.chat.otto.PushTokenSuccessBackgroundEvent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Matches result and error IQs to the push token requests PushTokenSender recorded by packet id.
 * A result posts PushTokenSuccessBackgroundEvent with the request's kind (0 add, 1 remove) and
 * flag; an error posts PushTokenFailBackgroundEvent.
 */
public class PushTokenResponseListener extends ChatEventHelper implements PacketListener {

    private final ChatCallbackRegistry registry;

    public PushTokenResponseListener(ChatCallbackRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void processPacket(Stanza packet) {
        String id = packet.getStanzaId();
        ChatCallbackRegistry.StateEntry state = id != null ? registry.getState(id) : null;
        if (state == null) {
            return;
        }
        registry.removeState(id);
        if (((IQ) packet).getType() == IQ.Type.error) {
            postEvent(new PushTokenFailBackgroundEvent());
        } else {
            postEvent(new PushTokenSuccessBackgroundEvent(state.kind, state.value));
        }
    }
}
