/*
 * Turns local broadcasts into calls on MsgConversationController. onReceive matches the action
 * string, builds the matching event object and calls the controller with it. Any other action
 * falls through the switch and is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.lordelio.android.chat.otto.NetworkStateChangeEvent;
import com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent;

class ConnectionReceiver extends BroadcastReceiver {
    final MsgConversationController controller;

    ConnectionReceiver(MsgConversationController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.lordelio.android.chat.otto.NetworkStateChangeEvent.ACTION_NETWORK_STATE_CHANGE":

                // The NetworkInfo parcelable is read from the intent extra under this key and
                // carried to the controller inside the event.
                NetworkInfo networkInfo = intent.getParcelableExtra("com.lordelio.android.chat.otto.NetworkStateChangeEvent.KEY_NETWORK_INFO");
                controller.onNetworkStateChanged(new NetworkStateChangeEvent(networkInfo));
                break;
            case "com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent.ACTION_CONNECTION_STATUS_CHANGED_EVENT":
                // No extras are read for this action, so a fresh event with no arguments is built.
                controller.onConnectionChanged(new ConnectionStatusChangedEvent());
                break;
        }
    }
}
