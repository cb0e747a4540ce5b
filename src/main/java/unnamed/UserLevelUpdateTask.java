/*
 * Runnable that, when run, passes its stored level value to UserLevelView.callSuperSetVisibility
 * for the held view.
 */
package unnamed;

import com.lordelio.android.chat.component.user.UserLevelView;

public class UserLevelUpdateTask implements Runnable {
    final UserLevelView view;
    final int level;

    public UserLevelUpdateTask(UserLevelView view, int level){this.view = view; this.level = level;}

    @Override
    public void run() {
        UserLevelView.callSuperSetVisibility(this.view, this.level);
    }
}
