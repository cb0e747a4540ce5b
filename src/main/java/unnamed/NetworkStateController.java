/*
 * Shows or hides a network message while its activity is started, driven by local broadcasts and
 * network events. onStart registers a receiver built on this controller for three actions and
 * schedules a task 500 ms later; onStop unregisters the receiver. The onUpdateNetworkState,
 * onBadNetwork and onGoodNetwork handlers and checkNetwork all end in showNetworkMessage. A
 * bad-network report stamps a static time shared by every instance, which checkNetwork reads to
 * keep the bad-network text for a while. Each message change is posted to the main looper with a
 * delay.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.home.UpdateNetworkStateEvent;
import com.lordelio.android.group.core.otto.BadNetworkEvent;
import com.lordelio.android.group.core.otto.GoodNetworkEvent;

public class NetworkStateController extends BaseDataHelper {

    /**
     * Static, so every controller shares it; 0 means no pending bad-network report, set from
     * Clock.now() on a bad report and reset on a good one.
     */
    private static long lastBadNetworkTime = 0;

    BaseActivity activity;
    IntentFilter filter;
    BroadcastReceiver receiver;

    public NetworkStateController(BaseActivity baseActivity) {
        this.activity = baseActivity;

        this.filter = new IntentFilter();
        this.filter.addAction("com.lordelio.android.chat.component.base.UpdateNetworkStateEvent.ACTION_UPDATE_NETWORK_STATE");
        this.filter.addAction("com.lordelio.android.group.core.otto.BadNetworkEvent.ACTION_BAD_NETWORK");
        this.filter.addAction("com.lordelio.android.group.core.otto.GoodNetworkEvent.ACTION_GOOD_NETWORK");

        this.receiver = new NetworkEventReceiver(this);
    }

    @Override
    public void onStart() {
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(this.receiver, this.filter);
            // The delayed task holds this controller and runs on the main thread half a second
            // after the receiver is registered.
            new Handler(Looper.getMainLooper()).postDelayed(new NetworkCheckTask(this), 500);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.receiver);
        }
    }

    public void onUpdateNetworkState(UpdateNetworkStateEvent event) {
        if (activity != null) {
            // Disconnected gives error true with the no-network text; connected gives error false
            // and a null text.
            showNetworkMessage(!event.connected, event.connected ? null : activity.getString(R.string.empty_no_network));
        }
    }

    public void onBadNetwork(BadNetworkEvent e) {
        lastBadNetworkTime = Clock.now();
        showNetworkMessage(true, activity.getString(R.string.error_bad_network));
    }

    public void onGoodNetwork(GoodNetworkEvent e) {
        // A good report acts only after a bad one, and the stamp is cleared before checkNetwork
        // runs.
        if (lastBadNetworkTime != 0) {
            lastBadNetworkTime = 0;

            checkNetwork();
        }
    }

    public void checkNetwork() {
        if (activity != null) {
            if (NetworkUtils.isOnline(activity)) {
                // While online, a bad report that Clock.elapsedSince puts under 5000 keeps the
                // bad-network text; otherwise the message is hidden.
                if (Clock.elapsedSince(lastBadNetworkTime) < 5000) {
                    showNetworkMessage(true, activity.getString(R.string.error_bad_network));
                } else {
                    showNetworkMessage(false, null);
                }
            } else {
                showNetworkMessage(true, activity.getString(R.string.empty_no_network));
            }
        }
    }

    public void showNetworkMessage(boolean networkError, String message) {
        // Each call posts its own task, and tasks posted with the same delay run in call order.
        new Handler(Looper.getMainLooper()).postDelayed(new NetworkMessageTask(this, networkError, message), 200);
    }


}
