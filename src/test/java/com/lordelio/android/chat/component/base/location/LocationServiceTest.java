/*
 * Checks that the home screen's start-up sends a device's last known location, and the country
 * found for it, to the server. The test fakes a GPS-capable device with location permissions and a
 * fixed last known fix. It signs a user up and drives the home screen through its lifecycle. It
 * then polls until the stub server holds a location for the session's token and the remote config
 * holds the country, and compares both with the fix.
 */
package com.lordelio.android.chat.component.base.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.lordelio.android.chat.component.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.MediaInfo;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.runStartedServices;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen starts LocationService, which stores the last known fix, has its
 * country geocoded and sends both to /v1/user/location with the signed-in user's heartbeat.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @BeforeClass
    public static void startServers() {
        // RestServer.start() returns the stub server's base URL, which is set as api.base.url once
        // for the class, before any test starts the app.
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void homeStoresAndSendsTheLastKnownFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fake device reports a GPS receiver and grants both location permissions, so neither
        // check can keep the service from the fix.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.5);
        fix.setLongitude(2.25);
        // A Location's time is 0 unless it is set, so stamping it with the current time makes the
        // fix look fresh.
        fix.setTime(System.currentTimeMillis());
        // Only a last known location is set and no updates are pushed, so the test passes only if
        // the service reads this value.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        AppCore.getInstance().getTaskController().registerAccount("ann@example.com", "secret1", "Ann", null);
        // Registration completes in the background, so the test waits for the signed-in state
        // before the home screen runs its heartbeat.
        runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());

        // the launcher screen: its create starts the service, which on a device has its fix long before the
        // heartbeat that sends it 5 s after the screen's start
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intentFor("")).create();
        // Runs the services that create() started before the screen is started, keeping the
        // device's order of fix first, heartbeat later.
        runStartedServices();
        home.start().postCreate(null).resume().visible();
        // A one-slot array lets the polling lambda store the sent location, because a lambda can
        // only capture effectively final locals.
        double[][] sent = new double[1][];
        // The null check and the non-zero latitude check keep the poll going until a real
        // coordinate has been sent, not an empty or zeroed one.
        runUntil(() -> (sent[0] = RestServer.api().locationFor(AppCore.getDefaultInstance().getApiClient().getAccessToken())) != null && sent[0][0] != 0
                && "FR".equals(AppController.getInstance().getUserState().getRemoteConfig().thumbUrl)); // the country, geocoded in the background

        MediaInfo stored = AppController.getInstance().getUserState().getRemoteConfig();
        // The remote config keeps the coordinates as text: url holds the latitude 48.5 as "48.5",
        // and title holds the longitude 2.25 as "2.25".
        assertEquals("48.5", stored.url);
        assertEquals("2.25", stored.title);
        // A delta of 0 requires the sent pair to equal the fix exactly.
        assertArrayEquals(new double[] {48.5, 2.25}, sent[0], 0);
    }
}
