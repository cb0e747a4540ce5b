/*
 * Builds user-search IQ queries as XML text and sends them over an XMPP connection: by JID, by a
 * list of JIDs, by username, or for a number of random users. Each method returns quietly on a
 * null connection and drops a not-connected failure without logging it.
 */
package unnamed;

import com.evmevo.android.lib.chat.service.ChatService;

import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;

/**
 * Handles user search IQ operations.
 */
public class UserSearchActionController extends BaseActionController
{
	public UserSearchActionController(ChatService service) {
		super(service);
	}

	/**
	 * Joins the list into one comma-separated string and runs a single JID search; for example,
	 * ["a","b","c"] becomes "a,b,c", and an empty list yields an empty string.
	 */
	public void searchByJidList(XMPPConnection connection, List<String> jidList) {
		if (connection == null) return;
		StringBuilder allJids = new StringBuilder();
		int i = 0;
		for (String userJid : jidList) {
			if (i > 0) allJids.append(",");
			allJids.append(userJid);
			i++;
		}
		searchByJid(connection, allJids.toString());
	}

	public void searchByUsername(XMPPConnection connection, String username) {
		if (connection == null) return;
		// Caller text goes through XmlEscaper before it is placed inside the single-quoted
		// attribute.
		String iqText = "<query xmlns='http://chat.app.example/protocol/user:search#username' username='" + XmlEscaper.escape(username) + "' />";
		try {
			connection.sendPacket(ChatIqFactory.createIq(iqText));
		} catch (SmackException.NotConnectedException e) {
		}
	}

	public void searchByJid(XMPPConnection connection, String jid) {
		if (connection == null) return;
		String iqText = "<query xmlns='http://chat.app.example/protocol/user:search#jid' jid='" + XmlEscaper.escape(jid) + "' />";
		IQ iq = ChatIqFactory.createIq(iqText);
		try {
			connection.sendPacket(iq);
		} catch (SmackException.NotConnectedException e) {
		}
	}

	public void searchRandom(XMPPConnection connection, int number) {
		if (connection == null) return;
		// The count is an int, so it is inserted without escaping; zero and negative values are
		// sent as written.
		String iqText = "<query xmlns='http://chat.app.example/protocol/user:search#random' count='" + number + "' />";
		IQ iq = ChatIqFactory.createIq(iqText);
		try {
			connection.sendPacket(iq);
		} catch (SmackException.NotConnectedException e) {
		}
	}
}
