/*
 * Turns three network broadcasts into event objects and hands each to the matching
 * NetworkStateController method; any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordelio.android.chat.otto.home.UpdateNetworkStateEvent;
import com.lordelio.android.group.core.otto.BadNetworkEvent;
import com.lordelio.android.group.core.otto.GoodNetworkEvent;

class NetworkEventReceiver extends BroadcastReceiver {

    final NetworkStateController monitor;

    NetworkEventReceiver(NetworkStateController monitor) {
        this.monitor = monitor;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.ACTION_UPDATE_NETWORK_STATE":
                // A missing extra counts as connected, so an update without the flag never reports
                // the network as lost.
                boolean connected = intent.getBooleanExtra("com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.KEY_HAS_NETWORK", true);
                monitor.onUpdateNetworkState(new UpdateNetworkStateEvent(connected));
                return;
            case "com.lordelio.android.group.core.otto.BadNetworkEvent.ACTION_BAD_NETWORK":
                // Bad and good network broadcasts carry no extras; each just builds a fresh event.
                monitor.onBadNetwork(new BadNetworkEvent());
                return;
            case "com.lordelio.android.group.core.otto.GoodNetworkEvent.ACTION_GOOD_NETWORK":
                monitor.onGoodNetwork(new GoodNetworkEvent());
                return;
            default:
                return;
        }
    }
}
