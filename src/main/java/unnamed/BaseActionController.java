/*
 * Shared base for the action controllers: it holds the chat service and exposes accessors for the
 * app context's configuration, preferences, store and logger. Events are wrapped in a task and
 * queued on the service's handler, so the bus post runs on that handler's thread and not on the
 * caller's.
 */
package unnamed;

import com.evmevo.android.lib.chat.otto.TextMsgReceivedEvent;
import com.evmevo.android.lib.chat.service.ChatService;

/**
 * Base class for ChatService action controllers.
 * Provides common access to service, settings, and data store.
 */
public class BaseActionController
{
	ChatService service;

	public BaseActionController(ChatService service) {
		this.service = service;
	}

	public String getOwnerJid() {
		return service.getServiceName();
	}

	public String getAccountKey() {
		return service.getNamespace();
	}

	public ConnectionConfig getBaseConfig() {
		return AppContext.getInstance().settings;
	}

	public ChatStore getDataStore() {
		return AppContext.getInstance().optionStore;
	}

	public InstallPreferences getConnectionConfig() {
		return AppContext.getInstance().preferences;
	}

	public String getOwnerUsername() {
		return getBaseConfig().getAccount();
	}

	public ChatLogger getLogger() {
		return AppContext.getInstance().getConnection();
	}

	public ChatService getService() {
		return service;
	}

	/**
	 * Maps null to 0, so a missing stored number reads as zero; for example null returns 0 and 5
	 * returns 5.
	 */
	public int unboxInt(Integer value) {
		return value != null ? value.intValue() : 0;
	}

	protected void postTextReceived(String fromJid, String body, String roomJid, String chatType, String messageId, long timestamp) {
		postEvent(new TextMsgReceivedEvent(fromJid, body, roomJid, chatType, messageId, timestamp));
	}

	protected void postEvent(Object event) {
		service.getHandler().post(new ActionEventTask(this, event));
	}
}
