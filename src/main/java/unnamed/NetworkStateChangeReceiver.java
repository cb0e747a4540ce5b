/*
 * Receives the network state change broadcast and passes its network info, wrapped in a
 * NetworkStateChangeEvent, to the banner.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.lordelio.android.chat.otto.NetworkStateChangeEvent;

class NetworkStateChangeReceiver extends BroadcastReceiver {

    final NetworkStateBanner banner;

    NetworkStateChangeReceiver(NetworkStateBanner networkStateBanner) {
        this.banner = networkStateBanner;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.lordelio.android.chat.otto.NetworkStateChangeEvent.ACTION_NETWORK_STATE_CHANGE":
                // If the extra is absent this is null and the event wraps null; the banner ignores
                // the event's content and only recomputes visibility.
                NetworkInfo networkInfo = intent.getParcelableExtra("com.lordelio.android.chat.otto.NetworkStateChangeEvent.KEY_NETWORK_INFO");
                banner.onNetworkStateChanged(new NetworkStateChangeEvent(networkInfo));
                return;
            default:
                return;
        }
    }
}
