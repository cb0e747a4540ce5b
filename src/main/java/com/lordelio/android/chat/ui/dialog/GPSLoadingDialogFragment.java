/*
 * Shows a non-cancelable spinner while the app waits for the user state's remote config. It closes
 * itself once that config exists, or once five minutes have passed since the fragment was
 * constructed. onResume runs the check at once, then starts a Timer that fires a
 * GpsLoadingTimeoutTask after 500 ms and every 3000 ms after that. onPause cancels and drops that
 * Timer, so polling happens only while the fragment is resumed. The static dismissWhenReadyFor
 * lets code outside the class run the private check.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lordelio.android.chat.R;

import java.util.Timer;

import unnamed.AppController;
import unnamed.Clock;
import unnamed.GpsLoadingTimeoutTask;

public class GPSLoadingDialogFragment extends DialogFragment {
    private Timer pollTimer;
    /**
     * Set in the constructor, so the five-minute limit counts from creation, not from when the
     * dialog appears; a newly constructed fragment starts the count again.
     */
    private long startTimeMs;
    private static int initialDelayMs = 500;
    private static int pollPeriodMs = 3000;

    public static void dismissWhenReadyFor(GPSLoadingDialogFragment dialog) {
        dialog.dismissWhenReady();
    }

    public GPSLoadingDialogFragment() {
        startTimeMs = Clock.now();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setTitle("");
        dialog.setMessage(getString(R.string.label_fetching_gps_location));
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissWhenReady();
        // A fresh Timer is needed after each pause, because a cancelled java.util.Timer cannot
        // take new tasks.
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        pollTimer.scheduleAtFixedRate(new GpsLoadingTimeoutTask(this), initialDelayMs, pollPeriodMs);
    }

    private void dismissWhenReady() {
        // A present config wins over the time limit; the getDialog() null check covers calls made
        // before the dialog exists.
        if (hasLocation()) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } else if ( Clock.now() - startTimeMs > 300000L) { // 5 minutes
            getDialog().dismiss();
        }
    }

    private boolean hasLocation() {
        // Readiness here means only that the remote config is non-null.
        return AppController.getInstance().getUserState().getRemoteConfig() != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }
}
