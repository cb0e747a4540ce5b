/*
 * Close button handler that finishes the tutorial and, when the app is not in the foreground,
 * opens the home screen.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.tutorial.TutorialActivity;

public class TutorialCloseListener implements View.OnClickListener {

    final TutorialActivity activity;
    public TutorialCloseListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        if (!activity.getRuntime().isForeground()) {
            activity.getNavHelper().openHome();
        }
    }
}
