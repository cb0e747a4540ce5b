/*
 * Checks that the visible screen's offline banner follows the system's connectivity broadcasts.
 * The home screen starts against the REST stub and is left to settle with the banner hidden. A
 * helper then swaps the active network on Robolectric's shadow ConnectivityManager and sends the
 * connectivity broadcast. The banner must show with its no-network text when the network is
 * disconnected, and hide again once it is connected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The system's connectivity broadcasts drive the offline banner of the visible screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeReceiverTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void losingTheNetworkShowsTheBannerAndRegainingItHidesIt() throws Exception {
        Activity home = launch(intentFor(""));
        // Lets the start-up work finish so the first check sees the connected state's banner.
        settle(800);
        View banner = home.findViewById(R.id.container);
        assertEquals(View.GONE, banner.getVisibility());

        setNetwork(home, NetworkInfo.State.DISCONNECTED);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("No network connection", ((TextView) home.findViewById(R.id.text)).getText().toString());

        setNetwork(home, NetworkInfo.State.CONNECTED);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * The receiver reads the active network from the manager, so that is replaced before the
     * broadcast is sent.
     */
    private static void setNetwork(Activity activity, NetworkInfo.State state) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only CONNECTED maps to a connected detailed state; any other state given here becomes
        // DISCONNECTED.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles the main looper past the banner's update delay so the assertions after each call
        // see the new visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the banner is updated 200 ms later
    }
}
