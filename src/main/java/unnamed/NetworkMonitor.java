/*
 * Watches connectivity while its host is started. onStart registers a receiver for network-state
 * and connection-status actions on the local broadcast manager and starts a timer for
 * HeartbeatTask. onStop unregisters the receiver and cancels any timer, so start and stop must
 * come in pairs. NetworkStateReceiver turns each broadcast into an event and calls the matching
 * method here. onNetworkStateChange answers by broadcasting whether the network is up.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lordelio.android.chat.otto.NetworkStateChangeEvent;
import com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent;

import java.util.Timer;
import com.squareup.otto.Subscribe;

public class NetworkMonitor extends BaseDataHelper {
    private Context context;
    private Timer heartbeatTimer, retryTimer;

    /**
     * Package-private so HeartbeatTask can call sendLocation; it is built once, with the same
     * context, in the constructor.
     */
    GroupApiTaskController taskController;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;


    public NetworkMonitor(Context context) {
        this.context = context;
        taskController = new GroupApiTaskController(this.context);
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction("com.lordelio.android.chat.otto.NetworkStateChangeEvent.ACTION_NETWORK_STATE_CHANGE");
        this.intentFilter.addAction("com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent.ACTION_CONNECTION_STATUS_CHANGED_EVENT");
        // The filter and receiver are built once, so every start and stop cycle registers and
        // unregisters the same receiver object.
        this.receiver = new NetworkStateReceiver(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, intentFilter);
        // A new Timer is made on each start, because a cancelled Timer can never schedule again.
        heartbeatTimer = new Timer();
        // First run after 5000 ms, then every 1000 * 60 * 10 = 600,000 ms, which is ten minutes.
        // At a fixed rate, runs that were delayed are executed back to back to catch up.
        heartbeatTimer.scheduleAtFixedRate(new HeartbeatTask(this), 5000  ,  1000 * 60 * 10);
    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.receiver);

        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }

        // Nulling after cancel lets the next onStart create a fresh timer and makes a repeated
        // onStop a no-op.
        if (null != heartbeatTimer) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    @Subscribe
    public void onNetworkStateChange(NetworkStateChangeEvent otto) {
        // A missing NetworkInfo is reported as no network, the same as a disconnected one; only a
        // connected NetworkInfo sends true.
        if (otto.networkInfo != null) {
            if (otto.networkInfo.isConnected()) {
                // All three branches broadcast the same action and extra key; only the boolean
                // value differs.
                Intent intent = new Intent("com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.ACTION_UPDATE_NETWORK_STATE");
                intent.putExtra("com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.KEY_HAS_NETWORK", true);
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            } else {
                Intent intent = new Intent("com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.ACTION_UPDATE_NETWORK_STATE");
                intent.putExtra("com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.KEY_HAS_NETWORK", false);
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            }
        } else {
            Intent intent = new Intent("com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.ACTION_UPDATE_NETWORK_STATE");
            intent.putExtra("com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.KEY_HAS_NETWORK", false);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Subscribe
    public void onConnectionStatusChanged(ConnectionStatusChangedEvent event) {
        if (getFeedStore().getPort() == 4) {

        }
    }
}
