/*
 * Applies a title and a capitalized subtitle to the owning ProfileTitleTask's activity action bar,
 * and does nothing once that activity is finishing.
 */
package unnamed;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;

class ActionBarTitleTask implements Runnable {
    final ProfileTitleTask owner;
    final String title;
    final String subtitle;

    ActionBarTitleTask(ProfileTitleTask task, String title, String subtitle) {
        this.owner = task;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void run() {
        if (!owner.activity.isFinishing()) {
            ActionBar supportActionBar = owner.activity.getSupportActionBar();
            supportActionBar.setTitle(title);
            // A null or empty subtitle leaves any earlier subtitle in place rather than clearing
            // it.
            if (!TextUtils.isEmpty(subtitle)) {
                supportActionBar.setSubtitle(StringUtil.capitalize(subtitle));
            }
        }
    }
}
