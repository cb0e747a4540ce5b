package com.lordelio.android.chat.component.base.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.google.android.gms.common.GoogleApiAvailability;

import unnamed.AppController;
import unnamed.GroupApiTaskController;
import unnamed.MediaInfo;

/**
 * Ignores null locations. A new fix is stored and sent with setLocation only when its coordinates
 * differ from the stored last location, so a repeat fix at the same spot changes nothing, not even
 * the timestamp.
 */
public class LocationService extends Service {

    private static Context appContext;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One fix per start: the last known location of the first enabled provider that has one, then
     * the service stops.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext = getApplicationContext();
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                handleLocation(location);
                break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    protected void handleLocation(Location location) {
        if (null != location) {

            MediaInfo prevMedia = AppController.getInstance().getUserState().getRemoteConfig();

            // The stored location keeps the latitude in url, the longitude in title and the time
            // in sizeBytes (GeoCodingTask adds the country code in thumbUrl).
            MediaInfo media = new MediaInfo();
            media.url = location.getLatitude() + "";
            media.title = location.getLongitude() + "";
            // Seconds since the epoch, e.g. 12,345 ms gives 12.
            media.sizeBytes = System.currentTimeMillis() / 1000;

            // Compares the text of the coordinates, so any change in the last digit counts as a
            // move; there is no distance tolerance.
            final boolean isLocationUpdated = null == prevMedia ? true :
                    (!(media.url.equals(prevMedia.url) && media.title.equals(prevMedia.title)));

            if (isLocationUpdated) {
                AppController.getInstance().getUserState().setRemoteConfig(media);

                new GroupApiTaskController(appContext).setLocation(media.url, media.title);
            }
        }
    }

    protected static boolean isPlayServicesAvailable(Context context) {
        // a status of 0 means the services are available
        return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0);
    }
}
