/*
 * Timer task that, on the Timer's own thread, passes its fragment to the static
 * GPSRequestDialogFragment.dismissIfLocationEnabledFor.
 */
package unnamed;

import com.lordelio.android.chat.ui.dialog.GPSRequestDialogFragment;

import java.util.TimerTask;

public class GpsRequestTimeoutTask extends TimerTask {

    final GPSRequestDialogFragment fragment;

    public GpsRequestTimeoutTask(GPSRequestDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GPSRequestDialogFragment.dismissIfLocationEnabledFor(this.fragment);
    }
}
