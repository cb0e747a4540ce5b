/*
 * Listens for packets and passes each one on through ChatEventHelper's postEvent. processPacket
 * casts every stanza to FindByJidIQ, so any other stanza type throws ClassCastException.
 */
package unnamed;

import com.evmevo.android.lib.chat.extension.user.FindByJidIQ;
import com.evmevo.android.lib.chat.otto.FindByJidBackgroundResponseEvent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands the users of a FindByJidIQ reply on as FindByJidBackgroundResponseEvent.
 */
public class FindByJidResponseListener extends ChatEventHelper implements PacketListener {

    @Override
    public void processPacket(Stanza packet) {
        postEvent(new FindByJidBackgroundResponseEvent(((FindByJidIQ) packet).getUsers()));
    }
}
