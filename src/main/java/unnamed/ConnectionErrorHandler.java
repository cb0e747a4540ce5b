/*
 * Handles a connection closed by an error: it logs in debug mode, runs the parent's handling
 * first, and then asks the service to disconnect XMPP, but only when the app context reports the
 * network as connected.
 */
package unnamed;

import android.util.Log;

import com.evmevo.android.lib.chat.service.ChatService;

public class ConnectionErrorHandler extends ConnectionStatusListener {
    final ChatService service;

    public ConnectionErrorHandler(ChatService service) {
        super();
        this.service = service;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        if (ChatService.isDebug()) {
            Log.d("LordelioXMPPTCPConnection", "connectionClosedOnError()");
        }
        super.connectionClosedOnError(e);
        if (AppContext.getInstance().isNetworkConnected()) {
            ChatService.runDisconnectXmpp(service);
        }
    }
}
