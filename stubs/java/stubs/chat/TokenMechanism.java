// Part of the stand-in for the app's XMPP chat server (stubs.chat.ChatServer): the app's own SASL
// mechanism NINECHAT. The initial response is "<type>token</type><id>...</id><secret>TOKEN</secret>"
// (SASLLordelioMechanism); the chat token is one the REST stub issued at login. Success carries the
// user as URL-encoded JSON text, which the client's StreamResponseListener reads.
package stubs.chat;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AuthorizationResponses;
import org.apache.vysper.xmpp.authorization.SASLMechanism;
import org.apache.vysper.xmpp.protocol.NamespaceURIs;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

import stubs.server.RestApi;
import stubs.server.RestServer;

final class TokenMechanism implements SASLMechanism {
    private static final AuthorizationResponses RESPONSES = new AuthorizationResponses();

    private final ChatDirectory directory;

    TokenMechanism(ChatDirectory directory) {
        this.directory = directory;
    }

    @Override
    public String getName() {
        return "NINECHAT";
    }

    @Override
    public Stanza started(SessionContext session, SessionStateHolder state, Stanza auth) {
        String text;
        try {
            text = new String(Base64.getDecoder().decode(auth.getInnerText() == null ? "" : auth.getInnerText().getText().trim()),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return RESPONSES.getFailureMalformedRequest();
        }
        RestApi api = RestServer.api();
        Map<String, Object> account = "token".equals(field(text, "type")) && api != null ? api.userForAuthToken(field(text, "secret")) : null;
        if (account == null || account.get("jid") == null) {
            return RESPONSES.getFailureNotAuthorized();
        }
        Map<String, String> user = chatUser(account);
        directory.put(user);
        session.setInitiatingEntity(EntityImpl.parseUnchecked(user.get("jid")));
        state.setState(SessionState.AUTHENTICATED);
        try {
            String data = URLEncoder.encode(new Gson().toJson(user), "UTF-8");
            // Smack also decodes the text as base-64, which fails on 4n+1 of its letters: a trailing space (+) evens them
            data += data.replaceAll("[^A-Za-z0-9+/]", "").length() % 4 == 1 ? "+" : "";
            return new StanzaBuilder("success", NamespaceURIs.URN_IETF_PARAMS_XML_NS_XMPP_SASL).addText(data).build();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String field(String text, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** The REST account (RestApi's user shape) in the fields of the app's chat User. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> chatUser(Map<String, Object> a) {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("jid", String.valueOf(a.get("jid")));
        u.put("user_id", String.valueOf(a.get("id")));
        u.put("account_id", String.valueOf(a.get("account_id")));
        u.put("username", String.valueOf(a.get("username")));
        Object avatar = a.get("avatar") instanceof Map ? ((Map<String, Object>) a.get("avatar")).get("thumbnails") : null;
        Object small = avatar instanceof Map ? ((Map<String, Object>) avatar).get("100x100") : null;
        u.put("avatar_url", small instanceof Map ? (String) ((Map<String, Object>) small).get("url") : null);
        u.put("profile_url", RestServer.baseUrl() + "/u/" + a.get("id"));
        u.put("display_name", a.get("firstname") == null ? null : String.valueOf(a.get("firstname")));
        u.put("email", a.get("email") == null ? null : String.valueOf(a.get("email")));
        return u;
    }
}
