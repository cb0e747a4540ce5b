/*
 * Base class for chat listeners. It defers bus events and local broadcasts through one Handler,
 * and exposes the settings, message store, contact preferences and logger held by the AppContext
 * singleton.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.evmevo.android.lib.chat.otto.TextMsgReceivedEvent;

public class ChatEventHelper {
    /**
     * The Handler is bound to the Looper of the thread that constructs the helper, so posted
     * events and broadcasts run later on that thread in posting order. Constructing the helper on
     * a thread without a Looper fails.
     */
    private Handler handler = new Handler();

    public ChatEventHelper() {
    }

    public void postTextMessage(String accountJid, String remoteJid, String toJid, String displayName, String message, long timestamp) {
        postEvent(new TextMsgReceivedEvent(accountJid, remoteJid, toJid, displayName, message, timestamp));
    }

    public void postConnectionStatus() {
        // The intent carries no extras, so it only signals that the status changed.
        Intent intent = new Intent("com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent.ACTION_CONNECTION_STATUS_CHANGED_EVENT");
        postBroadcast(AppContext.getInstance().context, intent);
    }

    public void postEvent(Object event) {
        handler.post(new EventPostRunnable(this, event));
    }

    public void postBroadcast(Context context, Intent intent) {
        handler.post(new BroadcastPostRunnable(this, context, intent));
    }

    public ConnectionConfig getPrefs() {
        return AppContext.getInstance().settings;
    }

    public ChatStore getMessageStore() {
        return AppContext.getInstance().optionStore;
    }

    public InstallPreferences getContactStore() {
        return AppContext.getInstance().preferences;
    }

    public ChatLogger getLogger() {
        return AppContext.getInstance().getConnection();
    }
}
