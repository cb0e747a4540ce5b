// Part of the stand-in for the app's XMPP chat server (stubs.chat.ChatServer): a Vysper module
// answering the app's own IQs: user search by jid, username and at random, chat settings get and
// update, block add and remove, and the push token (namespaces as the client writes them).
package stubs.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xml.fragment.XMLText;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.modules.DefaultModule;
import org.apache.vysper.xmpp.modules.core.base.handler.DefaultIQHandler;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceHandlerDictionary;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

/**
 * Registers one handler for each namespace listed, and each handler answers get and set alike,
 * using the asker's bare jid and the first child of the IQ, with a result holding a query element
 * in that same namespace. Searches fill it with one item per user that ChatDirectory finds: by
 * comma-joined jids, by trimmed username, or at random up to count (50 when count is absent or not
 * one to six digits). Settings return the asker's whole map after applying any key elements from
 * an update. Block changes the asker's list and returns an empty query, and push stores or clears
 * the token. A block without a jid, or a push that is neither an update with an id nor a remove,
 * gets a bad-request error.
 */
final class ChatIqModule extends DefaultModule {
    static final String SEARCH = "http://chat.app.example/protocol/user:search#";
    static final String SETTINGS = "http://chat.example/protocol/settings#";
    static final String BLOCK = "http://chat.example/protocol/user:block#";
    static final String PUSH = "ninechat:push";

    private static final String[] USER_FIELDS = {"jid", "user_id", "account_id", "username", "avatar_url", "profile_url", "display_name", "email"};

    private final ChatDirectory directory;

    ChatIqModule(ChatDirectory directory) {
        this.directory = directory;
    }

    @Override
    public String getName() {
        return "chat-iq";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    protected void addHandlerDictionaries(List<HandlerDictionary> dictionary) {
        for (String ns : new String[]{SEARCH + "jid", SEARCH + "username", SEARCH + "random", SETTINGS + "get",
                SETTINGS + "update", BLOCK + "add", BLOCK + "remove", PUSH}) {
            dictionary.add(new NamespaceHandlerDictionary(ns, new Handler(ns)));
        }
    }

    private final class Handler extends DefaultIQHandler {
        private final String ns;

        Handler(String ns) {
            this.ns = ns;
        }

        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            return verifyInnerNamespace(stanza, ns);
        }

        @Override
        protected boolean verifyInnerElement(Stanza stanza) {
            return verifyInnerElementWorker(stanza, "query");
        }

        @Override
        protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext server, SessionContext session) {
            return answer(stanza, session);
        }

        @Override
        protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext server, SessionContext session) {
            return answer(stanza, session);
        }

        private Stanza answer(IQStanza stanza, SessionContext session) {
            String me = session.getInitiatingEntity().getBareJID().getFullQualifiedName();
            XMLElement query = stanza.getFirstInnerElement();
            StanzaBuilder reply = StanzaBuilder.createIQStanza(null, stanza.getFrom(), IQStanzaType.RESULT, stanza.getID())
                    .startInnerElement("query", ns);
            if (ns.startsWith(SEARCH)) {
                for (Map<String, String> user : search(me, query)) {
                    reply.startInnerElement("item", ns);
                    for (String field : USER_FIELDS) {
                        if (user.get(field) != null) {
                            reply.addAttribute(field, user.get(field));
                        }
                    }
                    reply.endInnerElement();
                }
            } else if (ns.startsWith(SETTINGS)) {
                Map<String, String> settings = directory.settings(me);
                synchronized (directory) {
                    if (ns.endsWith("update")) {
                        for (XMLElement item : query.getInnerElementsNamed("item")) {
                            for (XMLElement key : item.getInnerElementsNamed("key")) {
                                XMLText value = key.getInnerText();
                                if (key.getAttributeValue("name") != null) {
                                    settings.put(key.getAttributeValue("name"), value == null ? "" : value.getText());
                                }
                            }
                        }
                    }
                    reply.startInnerElement("item", ns).addAttribute("node", "settings");
                    for (Map.Entry<String, String> e : settings.entrySet()) {
                        reply.startInnerElement("key", ns).addAttribute("name", e.getKey()).addText(e.getValue()).endInnerElement();
                    }
                    reply.endInnerElement();
                }
            } else if (ns.startsWith(BLOCK)) {
                String jid = query.getAttributeValue("jid");
                if (jid == null || jid.isEmpty()) {
                    return error(stanza);
                }
                directory.block(me, EntityImpl.parseUnchecked(jid).getBareJID().getFullQualifiedName(), ns.endsWith("add"));
            } else {
                String action = childText(query, "action");
                String token = null;
                for (XMLElement n : query.getInnerElementsNamed("notification")) {
                    token = childText(n, "id");
                }
                if ("update".equals(action) && token != null) {
                    directory.setPushToken(me, token);
                } else if ("remove".equals(action)) {
                    directory.setPushToken(me, null);
                } else {
                    return error(stanza);
                }
            }
            reply.endInnerElement();
            return reply.build();
        }

        private List<Map<String, String>> search(String me, XMLElement query) {
            if (ns.endsWith("random")) {
                String count = query.getAttributeValue("count");
                return directory.random(me, count != null && count.matches("\\d{1,6}") ? Integer.parseInt(count) : 50);
            }
            List<Map<String, String>> found = new ArrayList<>();
            if (ns.endsWith("username")) {
                Map<String, String> user = directory.byUsername(String.valueOf(query.getAttributeValue("username")).trim());
                return user == null ? found : Collections.singletonList(user);
            }
            // The client joins the jids it asks for with commas.
            String jids = query.getAttributeValue("jid");
            for (String jid : jids == null ? new String[0] : jids.split(",")) {
                Map<String, String> user = directory.byJid(jid.trim());
                if (user != null) {
                    found.add(user);
                }
            }
            return found;
        }

        private String childText(XMLElement parent, String name) {
            List<XMLElement> children = parent.getInnerElementsNamed(name);
            XMLText text = children.isEmpty() ? null : children.get(0).getInnerText();
            return text == null ? null : text.getText();
        }

        private Stanza error(IQStanza stanza) {
            return StanzaBuilder.createIQStanza(null, stanza.getFrom(), IQStanzaType.ERROR, stanza.getID())
                    .startInnerElement("error").addAttribute("type", "modify")
                    .startInnerElement("bad-request", "urn:ietf:params:xml:ns:xmpp-stanzas").endInnerElement()
                    .endInnerElement().build();
        }
    }
}
