/*
 * Shows one of two text views according to network state. While started it listens for the network
 * state change broadcast through NetworkStateChangeReceiver. Each change, and each detach,
 * recomputes visibility from the NetworkStateProvider. bindViews must be called before any update,
 * since the show and hide steps touch both views.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import com.lordelio.android.chat.otto.NetworkStateChangeEvent;

/** A view/banner which shows network connection state (connected or connecting) */
public class NetworkStateBanner extends BaseDataHelper {

    /**
     * Supplies the state read on each update; isConnecting is checked before isConnected.
     */
    public interface NetworkStateProvider {

        boolean isConnected();

        boolean isConnecting();

    }

    private IntentFilter filter;
    private BroadcastReceiver receiver;
    private TextView primaryView;
    private TextView secondaryView;
    private String label;
    private NetworkStateProvider stateProvider;

    public NetworkStateBanner(String label, NetworkStateProvider stateProvider) {
        this.label = label;
        this.stateProvider = stateProvider;

        this.filter = new IntentFilter();
        this.filter.addAction("com.lordelio.android.chat.otto.NetworkStateChangeEvent.ACTION_NETWORK_STATE_CHANGE");

        this.receiver = new NetworkStateChangeReceiver(this);
    }

    public void bindViews(TextView primaryView, TextView secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        // The label is only ever set on the secondary view, the one shown while connecting.
        this.secondaryView.setText(label);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered and unregistered through the application context's broadcast manager, so
        // changes arrive only between onStart and onStop.
        LocalBroadcastManager.getInstance(AppController.getInstance().context).registerReceiver(this.receiver, this.filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(AppController.getInstance().context).unregisterReceiver(this.receiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        updateVisibility();
    }

    public void onNetworkStateChanged(NetworkStateChangeEvent e) {
        updateVisibility();
    }

    /**
     * Connecting wins over disconnected: connecting shows the secondary view, neither connecting
     * nor connected shows the primary view, and connected hides both.
     */
    public void updateVisibility() {
        if (stateProvider.isConnecting()) {
            showSecondaryView();
        } else if (!stateProvider.isConnected()) {
            showPrimaryView();
        } else {
            hidePrimaryView();
            hideSecondaryView();
        }
    }

    private void showSecondaryView() {
        this.primaryView.setVisibility(View.GONE);
        this.secondaryView.setVisibility(View.VISIBLE);
    }

    private void showPrimaryView() {
        this.primaryView.setVisibility(View.VISIBLE);
        this.secondaryView.setVisibility(View.GONE);
    }

    private void hidePrimaryView() {
        this.primaryView.setVisibility(View.GONE);
    }

    private void hideSecondaryView() {
        this.secondaryView.setVisibility(View.GONE);
    }
}
