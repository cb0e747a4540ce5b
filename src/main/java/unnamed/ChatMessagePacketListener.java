/*
 * Turns each incoming XMPP message that has a body into a stored message, an updated room entry
 * and a TextMsgReceivedEvent. Senders whose room is blocked for the current account are skipped.
 */
package unnamed;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.jxmpp.util.XmppStringUtils;

public class ChatMessagePacketListener extends ChatEventHelper implements PacketListener {
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        // Any stanza that is not a Message throws ClassCastException at this cast.
        Message msg = (Message) packet;
        if (msg.getBody() != null) {
            String accountJid = getPrefs().getAccount();
            // A missing account is only logged; processing continues with a null account.
            if (accountJid == null) {
                getLogger().logMessage("ChatMessagePacketListener", "ownerJid is null in processPacket");
            }
            // The bare JID drops the resource, so all of one sender's connected clients map to one
            // room.
            String fromJid = XmppStringUtils.parseBareJid(msg.getFrom());

            if (!getMessageStore().isRoomBlocked(accountJid, fromJid)) {
                String message = msg.getBody();
                DelayInformation delay = (DelayInformation) packet.getExtension("delay", "urn:xmpp:delay");
                Nick nickExt = (Nick) packet.getExtension("nick", "http://jabber.org/protocol/nick");
                long timestamp;

                // Delayed deliveries keep the sender's original time from the urn:xmpp:delay
                // stamp; all others get the local clock.
                if (delay != null) {
                    timestamp = delay.getStamp().getTime();
                } else {
                    timestamp = Clock.now();
                }

                String nick = null;
                if (nickExt != null) {
                    nick = nickExt.getName();
                }

                String toJid = msg.getTo();
                String msgBody = msg.getBody();
                ChatStore.getInstance().saveMessage(getPrefs().getAccount(), fromJid, fromJid, toJid, msgBody, timestamp);
                ChatStore.getInstance().upsertRoom(getPrefs().getAccount(), fromJid, nick, message, timestamp, 1);
                // fromJid fills both of the first two parameters. nick is null when the sender
                // attached no nick extension.
                postTextMessage(fromJid, fromJid, toJid, nick, msgBody, timestamp);
            }
        }
    }
}
