/*
 * Shows a toast-message event's text as a long toast on a given activity when run.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.lordelio.android.chat.component.user.ProfileFragment;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;

public class ProfileFragmentToastTask implements Runnable {
    final ProfileFragment fragment;
    final Activity activity;
    final ToastMessageEvent event;

    public ProfileFragmentToastTask(ProfileFragment fragment, Activity activity, ToastMessageEvent event) {
        this.fragment = fragment;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // The activity, captured separately from the fragment, may be null; then nothing is shown.
        // The fragment field is not read.
        if (activity != null) {
            Toast.makeText(activity, event.message, Toast.LENGTH_LONG).show();
        }
    }

}
