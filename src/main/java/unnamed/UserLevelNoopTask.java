/*
 * Holds a UserLevelView and a level so they can be posted as a Runnable; the switch has only a
 * default branch.
 */
package unnamed;

import com.lordelio.android.chat.component.user.UserLevelView;

public class UserLevelNoopTask implements Runnable {
    final UserLevelView view;
    final int level;

    public UserLevelNoopTask(UserLevelView view, int level){this.view = view; this.level = level;}

    @Override
    public void run() {
        // does nothing for any value
        switch(this.level) {
            default:
                return;
        }
    }
}
