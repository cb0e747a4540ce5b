/*
 * Local broadcast receiver owned by NetworkMonitor. It turns each of its two intent actions into
 * an event object and calls the monitor's handler directly, without going through an event bus.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.lordelio.android.chat.otto.NetworkStateChangeEvent;
import com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent;

class NetworkStateReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    NetworkStateReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override public void onReceive(Context context, Intent intent) {
        // A switch on a null action would throw NullPointerException. The filter NetworkMonitor
        // registers this with admits only the two actions below.
        switch (intent.getAction()) {
            case "com.lordelio.android.chat.otto.NetworkStateChangeEvent.ACTION_NETWORK_STATE_CHANGE":
                // If the extra is absent, this is null, and onNetworkStateChange then reports no
                // network.
                NetworkInfo networkInfo = intent.getParcelableExtra("com.lordelio.android.chat.otto.NetworkStateChangeEvent.KEY_NETWORK_INFO");
                monitor.onNetworkStateChange(new NetworkStateChangeEvent(networkInfo));
                break;

            case "com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent.ACTION_CONNECTION_STATUS_CHANGED_EVENT":
                monitor.onConnectionStatusChanged(new ConnectionStatusChangedEvent());
                break;

            default:
                break;
        }
    }
}
