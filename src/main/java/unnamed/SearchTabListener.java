/*
 * Moves the search ViewPager to the tab the user selects and logs a navigation metric naming that
 * tab.
 */
package unnamed;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lordelio.android.chat.component.search.CombinedSearchActivity;

public class SearchTabListener implements TabLayout.OnTabSelectedListener {

    final CombinedSearchActivity activity;
    final TabLayout tabLayout;
    final ViewPager viewPager;

    public SearchTabListener(CombinedSearchActivity activity, TabLayout tabLayout, ViewPager viewPager) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Reads the position from the TabLayout rather than from the tab argument. Positions 0, 1
        // and 2 map to posts, groups and users, as in SearchPagerAdapter.
        final int pos = tabLayout.getSelectedTabPosition();
        viewPager.setCurrentItem(pos);
        switch (pos) {
            case 0:
                activity.getMetricsController().logEvent("Navigation", "TapPostSearchTab");
                break;
            case 1:
                activity.getMetricsController().logEvent("Navigation", "TapGroupSearchTab");
                break;
            case 2:
                activity.getMetricsController().logEvent("Navigation", "TapUserSearchTab");
                break;
        }
    }

    /**
     * Unselect and reselect are ignored, so reselecting a tab neither moves the pager nor logs
     * anything.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
