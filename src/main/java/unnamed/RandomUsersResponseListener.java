/*
 * Casts each incoming stanza to RandomUsersIQ and posts its user list through the inherited
 * postEvent; it keeps no state.
 */
package unnamed;

import com.evmevo.android.lib.chat.extension.user.RandomUsersIQ;
import com.evmevo.android.lib.chat.otto.RandomUsersBackgroundResponseEvent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands the users of a RandomUsersIQ reply on as RandomUsersBackgroundResponseEvent.
 */
public class RandomUsersResponseListener extends ChatEventHelper implements PacketListener {

    @Override
    public void processPacket(Stanza packet) {
        // Any stanza that is not a RandomUsersIQ makes this cast throw ClassCastException.
        postEvent(new RandomUsersBackgroundResponseEvent(((RandomUsersIQ) packet).getUsers()));
    }
}
