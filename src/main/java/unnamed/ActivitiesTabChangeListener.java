package unnamed;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lordelio.android.chat.component.room.ActivitiesFragment;

/**
 * Follows the Activities sub-tab strip: the pager shows the selected tab, which is remembered,
 * logged as a screen view and has its badge redrawn.
 */
public class ActivitiesTabChangeListener implements TabLayout.OnTabSelectedListener {
    final ActivitiesFragment fragment;
    final ViewPager viewPager;

    public ActivitiesTabChangeListener(ActivitiesFragment fragment, ViewPager viewPager) {
        this.fragment = fragment;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        viewPager.setCurrentItem(position);
        ActivitiesFragment.setSelectedSubTab(fragment, position);
        ActivitiesFragment.logScreenView(fragment);
        ActivitiesFragment.notifyIfNotifTabActive(fragment);
        ActivitiesFragment.updateTabBadges(fragment, position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
