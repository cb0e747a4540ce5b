/*
 * Sends and resends one-to-one chat messages and keeps the local store in step with each attempt.
 * A new message is saved and its room updated before any network work, and a failure marks the
 * message with status 1. A resend sends the body of a status-1 message again; on success it marks
 * the message 0 with a fresh timestamp and posts a ResendSuccessEvent. Each send opens a Smack
 * chat for the target and closes it in a finally block.
 */
package unnamed;

import android.util.Log;

import com.evmevo.android.lib.chat.otto.ResendSuccessEvent;
import com.evmevo.android.lib.chat.service.ChatService;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.nick.packet.Nick;

/**
 * Handles message send and resend operations.
 */
public class MessageActionController extends BaseActionController
{
	static final boolean debugEnabled = AppContext.debugMode;

	public MessageActionController(ChatService service) {
		super(service);
	}

	public void sendChat(XMPPConnection connection, String receiver, String chatText, String nick) {
		if (debugEnabled) {
			Log.d("MessageActionController", "sendChat conn: " + connection);
		}
		long timestamp = Clock.currentTimeMillis();
		String ownerJid = getOwnerUsername();

		// Without an owner account nothing is saved or sent; the call only logs and returns.
		if (ownerJid == null) {
			getLogger().logMessage("MessageActionController", "ownerJid is null in sendChat");
			return;
		}

		if (debugEnabled) {
			Log.d("MessageActionController", "sendChat() target=" + receiver + ", msg=" + chatText);
		}

		// Saving first means a send that is disconnected or throws still leaves a stored record,
		// which markFailed then flags for a later resend.
		ChatMessageEntity pendingMsg = getDataStore().saveMessage(ownerJid, receiver, ownerJid, receiver, chatText, timestamp);
		getDataStore().upsertRoom(ownerJid, receiver, null, chatText, timestamp, 0);
		postTextReceived(receiver, null, receiver, null, chatText, timestamp);

		// A null or closed connection counts as a failed send rather than an error, so the saved
		// message becomes resendable.
		if (connection == null || !connection.isConnected()) {
			markFailed(pendingMsg);
			getLogger().logWarning("CHAT.MESSAGE_SEND.FAILED");
			return;
		}

		Chat chat = ChatManager.getInstanceFor(connection).createChat(receiver, new SendLogListener(this));
		try {
			Message message = new Message();
			message.setBody(chatText);
			message.addExtension(new Nick(nick));
			chat.sendMessage(message);
			getLogger().logWarning("CHAT.MESSAGE_SEND.SUCCESS");
		} catch (SmackException.NotConnectedException e) {
			if (debugEnabled) {
				e.printStackTrace();
			}
			markFailed(pendingMsg);
			getLogger().logWarning("CHAT.MESSAGE_SEND.FAILED");
		} finally {
			// Closing in finally releases the chat whether the send succeeded or threw.
			chat.close();
		}
	}

	public void resendMessage(XMPPConnection connection, long id, String nick) {
		String ownerUsername = getBaseConfig().getAccount();
		ChatMessageEntity msg = getDataStore().getMessage(ownerUsername, id);
		// Only messages in the failed state 1 are retried; a null status unboxes to 0 and is
		// skipped.
		if (msg == null || unboxInt(msg.getStatus()) != 1) {
			return;
		}

		if (connection == null) {
			return;
		}

		String msgId = msg.getMessageId();
		String toJid = msg.getToJid();
		String body = msg.getBody();

		Chat chat = ChatManager.getInstanceFor(connection).createChat(toJid, new NoopMessageListener(this));
		try {
			Message message = new Message();
			message.setBody(body);
			message.addExtension(new Nick(nick));
			chat.sendMessage(message);
			markSent(msg);
			postEvent(new ResendSuccessEvent(msgId));
		} catch (SmackException.NotConnectedException e) {
			// Stays failed
		} finally {
			chat.close();
		}
	}

	private void markFailed(ChatMessageEntity msg) {
		msg.setStatus(1);
		getDataStore().updateMessage(msg);
	}

	private void markSent(ChatMessageEntity msg) {
		msg.setStatus(0);
		msg.setTimestamp(Clock.currentTimeMillis());
		getDataStore().replaceMessage(msg);
	}
}
