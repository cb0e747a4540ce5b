/*
 * Asks the user to turn on location in a non-cancelable alert whose one button is labelled for GPS
 * settings, and closes the alert once location becomes available. onResume checks at once, then
 * schedules a GpsRequestTimeoutTask on a Timer after 500 ms and every 3000 ms. onPause cancels
 * that Timer, so no polling runs while paused. The static dismissIfLocationEnabledFor lets outside
 * code run the private check, and onPositiveClick posts a GoGpsSettingEvent.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import com.lordelio.android.chat.R;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;
import com.lordelio.android.group.core.otto.GoGpsSettingEvent;

import java.util.Timer;

import unnamed.EventBus2;
import unnamed.GpsRequestKeyListener;
import unnamed.GpsRequestPositiveListener;
import unnamed.GpsRequestTimeoutTask;

public class GPSRequestDialogFragment extends SimpleConfirmDialogFragment {
    public static void dismissIfLocationEnabledFor(
            GPSRequestDialogFragment dialogFragment) {
        dialogFragment.dismissIfLocationEnabled();
    }

    /**
     * Fetched from the activity on the first check and reused for every later check.
     */
    LocationManager locationManager;
    Timer pollTimer;
    private static int initialDelayMs = 500;
    private static int pollPeriodMs   = 3000;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);
        builder.setTitle(getTitle());
        builder.setOnCancelListener(null);
        builder.setMessage(getMessage());
        builder.setPositiveButton(getString(R.string.label_gps_settings),
                new GpsRequestPositiveListener(this));
        builder.setOnKeyListener(new GpsRequestKeyListener(this));

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissIfLocationEnabled();
        // A cancelled Timer cannot be reused, so onPause nulls it and this creates a new one.
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        pollTimer.scheduleAtFixedRate(new GpsRequestTimeoutTask(this), initialDelayMs, pollPeriodMs);
    }

    private void dismissIfLocationEnabled() {
        // Dismissal needs both an enabled provider and an existing dialog; if either is missing,
        // nothing happens and the next poll tries again.
        if (isLocationEnabled() && getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    private boolean isLocationEnabled() {
        if (locationManager == null) {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        }

        // Either the GPS provider or the network provider counts, so a device with only network
        // location enabled still closes the dialog.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public String getTitle() {
        return getString(R.string.label_gps_settings_title);
    }

    @Override
    public String getMessage() {
        return getString(R.string.msg_gps_settings_message);
    }

    @Override
    public void onPositiveClick() {
        EventBus2.post(new GoGpsSettingEvent());
    }
}
