/*
 * Shows the given message as a long toast using the basic-info edit view's context; Toast needs a
 * thread with a Looper, such as the main one.
 */
package unnamed;

import android.widget.Toast;

import com.lordelio.android.chat.component.user.UserBasicInfoEditView;

public class BasicInfoToastRunnable implements Runnable {
    final UserBasicInfoEditView view;
    final String message;

    public BasicInfoToastRunnable(UserBasicInfoEditView view, String message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(view.getContext(), this.message, Toast.LENGTH_LONG).show();
    }
}
