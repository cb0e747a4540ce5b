/*
 * Mirrors Smack connection lifecycle callbacks into the chat settings. Each callback optionally
 * writes a debug log, stores a numeric state code through setPort, and records an info entry and a
 * warning entry. It then posts the connection-status broadcast. The setPort write happens before
 * the broadcast is queued on the Handler, so the stored code is already current when the broadcast
 * is delivered.
 */
package unnamed;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class ConnectionStatusListener extends ChatEventHelper implements ConnectionListener {
    /**
     * This is read once at class initialisation, so changing AppContext.debugMode later has no
     * effect here.
     */
    private static final boolean DEBUG = AppContext.debugMode;

    public ConnectionStatusListener() {
    }

    public void connected(XMPPConnection connection) {
        if (DEBUG) {
            Log.d("ChatConnectionListener", "ConnectionListener connected");
        }

        getPrefs().setPort(2);
        getLogger().logInfo("ChatConnectionListener", "connection.connected");
        getLogger().logWarning("CHAT_CONNECTION.CONNECTED");
        postConnectionStatus();
    }

    public void authenticated(XMPPConnection connection, boolean resumed) {
        if (DEBUG) {
            Log.d("ChatConnectionListener", "ConnectionListener authenticated");
        }

        getPrefs().setPort(5);
        getLogger().logInfo("ChatConnectionListener", "connection.authenticated");
        getLogger().logWarning("CHAT_CONNECTION.AUTHENTICATED");
        postConnectionStatus();
    }

    public void connectionClosed() {
        if (DEBUG) {
            Log.d("ChatConnectionListener", "ConnectionListener connectionClosed");
        }

        // connectionClosed and connectionClosedOnError both write 4, so the stored code alone
        // cannot tell a clean close from an error; only the warning text differs.
        getPrefs().setPort(4);
        getLogger().logInfo("ChatConnectionListener", "connectionClosed");
        getLogger().logWarning("CHAT_CONNECTION.CLOSED");
        postConnectionStatus();
    }

    public void connectionClosedOnError(Exception exception) {
        if (DEBUG) {
            Log.d("ChatConnectionListener", "ConnectionListener connectionClosedOnError");
        }

        getPrefs().setPort(4);
        getLogger().logInfo("ChatConnectionListener", "connectionClosedOnError");
        getLogger().logWarning("CHAT_CONNECTION.CLOSED_ON_ERROR");
        postConnectionStatus();
    }

    public void reconnectingIn(int seconds) {
        if (DEBUG) {
            Log.d("ChatConnectionListener", "ConnectionListener reconnectingIn " + seconds);
        }

        // Reconnecting stores code 0 and the delay in flags; for example, reconnectingIn(10)
        // stores 0 and 10.
        getPrefs().setPort(0);
        getPrefs().setFlags(seconds);
        getLogger().logInfo("ChatConnectionListener", "connection.reconnecting");
        getLogger().logWarning("CHAT_CONNECTION.RECONNECTING");
        postConnectionStatus();
    }

    public void reconnectionSuccessful() {
        if (DEBUG) {
            Log.d("ChatConnectionListener", "ConnectionListener reconnectionSuccessful");
        }

        // This uses the same code as connected, so in settings a restored connection looks like a
        // fresh one.
        getPrefs().setPort(2);
        getLogger().logInfo("ChatConnectionListener", "connection.reconnected");
        getLogger().logWarning("CHAT_CONNECTION.RECONNECTION_SUCCESS");
        postConnectionStatus();
    }

    public void reconnectionFailed(Exception exception) {
        if (DEBUG) {
            Log.d("ChatConnectionListener", "ConnectionListener reconnectionFailed");
        }

        getPrefs().setPort(3);
        getLogger().logInfo("ChatConnectionListener", "connection.reconnect_failed");
        getLogger().logWarning("CHAT_CONNECTION.RECONNECTION_FAILED");
        postConnectionStatus();
    }
}
