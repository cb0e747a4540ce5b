/*
 * Activity base that may start LocationService for a one-time location fix on create or resume. On
 * create, a static flag records that the device has GPS or network location hardware, and once set
 * the hardware is not checked again in this process. A request is made on create only if
 * isRequestLocationOnFirstLoad returns true, which needs a subclass override. On resume it is made
 * when getGroupDC().checkRequestInterval() allows it. The service starts only if a GPS or network
 * provider is enabled.
 */
package com.lordelio.android.chat.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;

import com.lordelio.android.chat.component.base.location.LocationService;

import unnamed.AppController;

public class BaseLocationConnectActivity extends BaseActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = BaseLocationConnectActivity.class.getSimpleName();

    /**
     * Static, so it is shared by all instances. On a device with neither feature it stays false
     * and the check repeats on every create.
     */
    private static boolean checkDeviceFeature = false;
    /**
     * Fetched by the first instance that needs it and reused by later instances.
     */
    private static LocationManager mLocationManager;

    private boolean mShowGPSLoading = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: on the first create with GPS present the flag becomes true and a request
        // follows if the subclass opts in. Later creates take the else branch. With neither
        // feature present, no request is made on create even when the subclass opts in.
        if (!checkDeviceFeature) {
            if (checkDeviceGpsExist() || checkDeviceNetworkExist()) {
                checkDeviceFeature = true;

                if (isRequestLocationOnFirstLoad()) {
                    requestOneTimeLocation();
                }
            }
        } else {
            if (isRequestLocationOnFirstLoad()) {
                requestOneTimeLocation();
            }
        }

        // Runs on every create, after any first-load request.
        getGroupDC().resetLastRequestTime();
    }

    private boolean checkDeviceGpsExist() {
        return (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
    }

    private boolean checkDeviceNetworkExist()  {
        return (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();

        getGroupDC().resetLastRequestTime();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Whether a resume triggers a request is left to checkRequestInterval. The resets in
        // onCreate and onPause are this class's other uses of that controller.
        if (getGroupDC().checkRequestInterval()) {
            requestOneTimeLocation();
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
    }

    private void startService() {
        startService(new Intent(this, LocationService.class));
    }

    private boolean checkDBLocation() {
        return (AppController.getInstance().getUserState().getRemoteConfig() != null);
    }

    /**
     * Subclass hook. The default false means no request on create.
     */
    public boolean isRequestLocationOnFirstLoad() {
        return false;
    }

    public boolean isWaitingGPS() {
        return false;
    }

    private void goWaitingGPS() {
        // The flag is set only when the user state has no remote config, and once true it stays
        // true.
        if (!checkDBLocation() && !mShowGPSLoading) {
            mShowGPSLoading = true;
        }
    }

    private boolean checkLocationIsAvailable() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }

        // Either provider being enabled is enough. With both disabled, requestOneTimeLocation
        // starts nothing.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void requestOneTimeLocation() {
        if (checkLocationIsAvailable()) {
            startService();
        }
    }
}
