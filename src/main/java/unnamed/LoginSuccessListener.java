/*
 * Handles the server's login-success stanza, whose root element text is URL-encoded JSON for a
 * user. The JSON is decoded and saved as the current contact identity and profile. The account is
 * then marked connected in settings and announced with a ChatLoggedInEvent.
 */
package unnamed;

import android.util.Log;
import android.util.Xml;

import com.evmevo.android.lib.chat.api.User;
import com.evmevo.android.lib.chat.otto.ChatLoggedInEvent;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Stanza;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginSuccessListener extends ChatEventHelper implements PacketListener {
    private static final boolean DEBUG = AppContext.debugMode;

    public LoginSuccessListener() {
    }

    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(packet.toXML().toString()));
            // next moves from the document start to the root start tag. nextText then requires
            // that element to hold only text; otherwise the parser throws, and the packet is
            // dropped after an optional stack trace.
            parser.next();
            String login = parser.nextText();
            handleLoginJson(login);
        } catch (XmlPullParserException e) {
            if (DEBUG) e.printStackTrace();
        } catch (IOException e) {
            if (DEBUG) e.printStackTrace();
        }
    }

    public String handleLoginJson(String encodedJson) {
        String jid = null;
        try {
            if (DEBUG) Log.d("LoginSuccessListener", "encodedJson=" + encodedJson);
            // URL decoding reverses form encoding, so '+' becomes a space and %XX sequences become
            // UTF-8 bytes.
            String jsonStr = URLDecoder.decode(encodedJson, "UTF-8");
            User user = JsonUtils.fromJson(jsonStr, User.class);
            if (DEBUG) Log.d("LoginSuccessListener", "json " + jsonStr);
            if (DEBUG) Log.d("LoginSuccessListener", "- " + user.jid);
            if (DEBUG) Log.d("LoginSuccessListener", "- " + user.account_id);
            if (DEBUG) Log.d("LoginSuccessListener", "- " + user.username);
            if (DEBUG) Log.d("LoginSuccessListener", "- " + user.email);
            getContactStore().setJid(user.jid);
            getContactStore().setUsername(user.username);
            getMessageStore().saveProfile(user);
            getPrefs().connect(user.jid, 2);
            postEvent(new ChatLoggedInEvent("from LoginSuccessListener"));
            jid = user.jid;
        } catch (IOException e) {
            if (DEBUG) e.printStackTrace();
        }
        // This is null when URL decoding or JSON parsing fails with IOException.
        return jid;
    }
}
