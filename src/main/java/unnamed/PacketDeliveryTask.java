/*
 * Delivers a batch of received stanzas in list order. Each stanza goes first to every listener in
 * the connection's packetListeners. If its packet ID matches a waiting response listener, that
 * listener gets it next and is removed from responseListeners, so it handles at most one stanza. A
 * NotConnectedException from any listener ends the whole batch, leaving later stanzas undelivered,
 * and is only logged at FINER.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Stanza;

class PacketDeliveryTask implements Runnable {
    final XmppConnection connection;
    final List packets;

    PacketDeliveryTask(XmppConnection connection, List list) {
        this.connection = connection;
        packets = list;
    }

    @Override
    public void run() {
        try {
            Iterator iterator = packets.iterator();
            while (iterator.hasNext()) {
                Stanza packet = (Stanza) iterator.next();

                Iterator listenerIterator = connection.packetListeners.iterator();
                while (listenerIterator.hasNext()) {
                    PacketListener listener = (PacketListener) listenerIterator.next();
                    listener.processPacket(packet);
                }

                String pid = packet.getPacketID();
                if (pid != null) {
                    PacketListener responseListener = connection.responseListeners.remove(pid);
                    if (responseListener != null) {
                        responseListener.processPacket(packet);
                    }
                }
            }
        } catch (SmackException.NotConnectedException e) {
            XmppConnection.LOGGER.log(Level.FINER, "Received not connected exception, aborting", e);
        }
    }
}
