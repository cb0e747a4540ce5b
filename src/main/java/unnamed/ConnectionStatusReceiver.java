/*
 * Turns a connection-status broadcast into a call on HomeController with a new
 * ConnectionStatusChangedEvent. Only the one listed action string is handled, and any other action
 * is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent;

class ConnectionStatusReceiver
  extends BroadcastReceiver
{
    final HomeController owner;
    
    ConnectionStatusReceiver(final HomeController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The action is matched by string equality, and the event passed on carries nothing from
        // the intent.
        switch (intent.getAction()) {
            case "com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent.ACTION_CONNECTION_STATUS_CHANGED_EVENT":
                this.owner.onConnectionStatusChanged(new ConnectionStatusChangedEvent());
                break;
        }
    }
}
