/*
 * Forwards every click on the view it is set on to the held ConfirmScreenActivity's
 * onConfirmClicked, keeping a strong reference to that activity.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.ui.screen.ConfirmScreenActivity;

public class ConfirmScreenClickListener implements View.OnClickListener {

    final ConfirmScreenActivity activity;

    public ConfirmScreenClickListener(ConfirmScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirmClicked();
    }
}
