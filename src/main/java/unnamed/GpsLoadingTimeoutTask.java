/*
 * Timer task that, on the Timer's own thread, passes its fragment to the static
 * GPSLoadingDialogFragment.dismissWhenReadyFor.
 */
package unnamed;

import com.lordelio.android.chat.ui.dialog.GPSLoadingDialogFragment;

import java.util.TimerTask;

public class GpsLoadingTimeoutTask extends TimerTask {

    final GPSLoadingDialogFragment fragment;

    public GpsLoadingTimeoutTask(GPSLoadingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GPSLoadingDialogFragment.dismissWhenReadyFor(this.fragment);
    }
}
