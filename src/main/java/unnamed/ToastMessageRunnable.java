/*
 * Shows the event's message as a long toast when run; a null context makes the run do nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.lordelio.android.chat.component.group.userlist.ChatRequestUserListActivity;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;

public class ToastMessageRunnable implements Runnable {

    final ChatRequestUserListActivity activity;

    final Context context;

    /**
     * Its message is read only when the runnable runs, not at construction.
     */
    final ToastMessageEvent event;

    public ToastMessageRunnable(ChatRequestUserListActivity activity, Context context, ToastMessageEvent event) {
        this.activity = activity;
        this.context = context;
        this.event = event;
    }

    @Override
    public void run() {
        if (context != null) {
            Toast.makeText(context, event.message, Toast.LENGTH_LONG).show();
        }
    }
}
