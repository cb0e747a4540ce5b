/*
 * Shows a toast-message event's text as a long toast, using the context held by the
 * ContextRunnable base class.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.lordelio.android.chat.component.user.ProfileActivity;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;

public class ProfileToastTask extends ProfileActivity.ContextRunnable {
    final ProfileActivity activity;
    final ToastMessageEvent event;

    public ProfileToastTask(ProfileActivity activity, Context context, ToastMessageEvent event) {
        super(context);
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // When getContext returns null, no toast appears. The activity field is not read here.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, event.message, Toast.LENGTH_LONG).show();
        }

    }
}
