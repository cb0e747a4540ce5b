/*
 * Runnable posted by the home controller on a level-up event. It shows the event's message as a
 * long toast on the home activity.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.lordelio.android.group.core.otto.UserLevelUpEvent;

class LevelUpToastRunnable implements Runnable {
    final HomeController home;
    final UserLevelUpEvent event;
    LevelUpToastRunnable(HomeController homeController, UserLevelUpEvent eventRef) {
        this.home = homeController;
        this.event = eventRef;
    }

    @Override
    public void run() {
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(event.getMessage())) {
            Toast.makeText(home.activity, event.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
