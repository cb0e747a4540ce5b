/*
 * When run, shows a toast on the owning handler's activity with the message and duration captured
 * at construction.
 */
package unnamed;

import android.widget.Toast;

class PostToastRunnable implements Runnable {

    final PostActionsEventHandler owner;
    final String message;
    final int duration;

    PostToastRunnable(PostActionsEventHandler handler, String message, int duration) {
        this.owner = handler;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The activity is read from the owner when the runnable runs, not when it is posted, so a
        // null or finishing activity at that moment skips the toast.
        if (this.owner.activity == null || this.owner.activity.isFinishing())  {
            return;
        }
        Toast.makeText(this.owner.activity, this.message, this.duration).show();
    }
}
