/*
 * Called after the adapter's tab set has changed, it redraws each tab's badge up to the adapter's
 * new count, so a tab dropped on sign-out is skipped.
 */
package unnamed;

import com.lordelio.android.chat.component.room.ActivitiesFragment;

/**
 * Redraws the Activities tab badges when its sub-tabs changed.
 */
public class ActivitiesPagerListener implements ActivitiesPagerAdapter.PagerListener {
    final ActivitiesFragment fragment;

    public ActivitiesPagerListener(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPagesChanged() {
        int count = ActivitiesFragment.getPagerAdapter(fragment).getCount();
        for (int i = 0; i < count; i++) {
            ActivitiesFragment.updateTabBadges(fragment, i);
        }
    }
}
