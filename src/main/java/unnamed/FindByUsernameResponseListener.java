/*
 * Listens for packets and passes each one on through ChatEventHelper's postEvent. processPacket
 * casts every stanza to FindByUsernameIQ, so any other stanza type throws ClassCastException.
 */
package unnamed;

import com.evmevo.android.lib.chat.extension.user.FindByUsernameIQ;
import com.evmevo.android.lib.chat.otto.FindByUsernameBackgroundResponseEvent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands the users of a FindByUsernameIQ reply on as FindByUsernameBackgroundResponseEvent.
 */
public class FindByUsernameResponseListener extends ChatEventHelper implements PacketListener {

    @Override
    public void processPacket(Stanza packet) {
        postEvent(new FindByUsernameBackgroundResponseEvent(((FindByUsernameIQ) packet).getUsers()));
    }
}
