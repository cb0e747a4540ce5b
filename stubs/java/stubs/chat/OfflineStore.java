// Part of the stand-in for the app's XMPP chat server (stubs.chat.ChatServer): Vysper's offline
// storage (XEP-0160) in memory. Each stored message gets a delay stamp (XEP-0203), which the client
// reads as the message's time when it is delivered at the recipient's next login.
package stubs.chat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.AbstractOfflineStorageProvider;
import org.apache.vysper.xmpp.protocol.NamespaceURIs;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

final class OfflineStore extends AbstractOfflineStorageProvider {
    private final String domain;
    private final Map<String, List<Stanza>> stored = new HashMap<>();

    OfflineStore(String domain) {
        this.domain = domain;
    }

    @Override
    protected synchronized void storeStanza(Stanza stanza) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Stanza stamped = StanzaBuilder.createClone(stanza, true, null)
                .startInnerElement("delay", NamespaceURIs.URN_XMPP_DELAY)
                .addAttribute("from", domain).addAttribute("stamp", iso.format(new Date()))
                .endInnerElement().build();
        stored.computeIfAbsent(stanza.getTo().getBareJID().getFullQualifiedName(), k -> new ArrayList<>()).add(stamped);
    }

    /** Hands the stored messages out once, in the order they came. */
    @Override
    public synchronized Collection<Stanza> getStanzasForBareJID(String bareJid) {
        List<Stanza> list = stored.remove(bareJid);
        return list == null ? new ArrayList<Stanza>() : list;
    }
}
