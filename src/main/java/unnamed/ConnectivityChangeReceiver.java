package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registered by each BaseActivity for the system's connectivity broadcasts: hands the current
 * network state on inside the app as a local broadcast, which NetworkMonitor turns into the
 * offline banner's update.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    private final Context context;

    public ConnectivityChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        Intent update = new Intent("com.lordelio.android.chat.otto.NetworkStateChangeEvent.ACTION_NETWORK_STATE_CHANGE");
        update.putExtra("com.lordelio.android.chat.otto.NetworkStateChangeEvent.KEY_NETWORK_INFO", networkInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(update);
    }
}
