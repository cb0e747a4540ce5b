/*
 * Loops over the tab count of the fragment's pager adapter and redraws each tab's badge in turn;
 * as a Runnable it can be posted to run later.
 */
package unnamed;

import com.lordelio.android.chat.component.room.ActivitiesFragment;

/**
 * Redraws every badge of the Activities sub-tabs.
 */
public class ActivitiesSyncRunnable implements Runnable {
    final ActivitiesFragment fragment;

    public ActivitiesSyncRunnable(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int count = ActivitiesFragment.getPagerAdapter(fragment).getCount();
        for (int i = 0; i < count; i++) {
            ActivitiesFragment.updateTabBadges(fragment, i);
        }
    }
}
