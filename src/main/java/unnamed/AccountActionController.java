/*
 * Builds settings and block-list IQ requests and pushes each through one guarded send over the
 * given XMPP connection. The settings update reads its single flag from the preferences that the
 * base class exposes, and block requests carry the caller's target JID. Sending is
 * fire-and-forget: nothing is returned and no reply is awaited here.
 */
package unnamed;

import com.evmevo.android.lib.chat.extension.block.AddBlockRequestIQ;
import com.evmevo.android.lib.chat.extension.block.RemoveBlockRequestIQ;
import com.evmevo.android.lib.chat.extension.setting.GetSettingsIQ;
import com.evmevo.android.lib.chat.extension.setting.UpdateSettingsIQ;
import com.evmevo.android.lib.chat.service.ChatService;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Handles settings and block list operations.
 */
public class AccountActionController extends BaseActionController
{
	public AccountActionController(ChatService service) {
		super(service);
	}

	// ===== Settings =====

	public void requestSettings(XMPPConnection connection) {
		GetSettingsIQ iq = new GetSettingsIQ();
		sendPacketSafely(connection, iq);
	}

	public void updateSettings(XMPPConnection connection) {
		UpdateSettingsIQ iq = new UpdateSettingsIQ();
		// Encodes the preference as "1" when true and "0" when false; this is the only setting the
		// update carries.
		iq.putSetting("is_enable_random", getConnectionConfig().isShowInRandom() ? "1" : "0");
		sendPacketSafely(connection, iq);
	}

	// ===== Block list =====

	public void addBlock(XMPPConnection connection, String blockJid) {
		AddBlockRequestIQ iq = new AddBlockRequestIQ(blockJid);
		sendPacketSafely(connection, iq);
	}

	public void removeBlock(XMPPConnection connection, String blockJid) {
		RemoveBlockRequestIQ iq = new RemoveBlockRequestIQ(blockJid);
		sendPacketSafely(connection, iq);
	}

	private void sendPacketSafely(XMPPConnection connection, Stanza packet) {
		// A null or disconnected connection turns the call into a silent no-op, and nothing is
		// logged in that case.
		if (connection == null || !connection.isConnected()) return;
		try {
			connection.sendPacket(packet);
		} catch (SmackException.NotConnectedException e) {
			// Both catch blocks log under the class tag, so a send failure is recorded and
			// swallowed and never reaches the caller.
			getLogger().logError("AccountActionController", e);
		} catch (Exception e) {
			getLogger().logError("AccountActionController", e);
		}
	}
}
