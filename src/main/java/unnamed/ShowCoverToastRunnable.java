/*
 * Shows the given message as a long toast using the cover edit view's context; it must run on a
 * thread with a Looper.
 */
package unnamed;

import android.widget.Toast;

import com.lordelio.android.chat.component.user.UserCoverEditView;

public class ShowCoverToastRunnable implements Runnable {
    final UserCoverEditView view;
    final String message;

    public ShowCoverToastRunnable(UserCoverEditView view, String message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
