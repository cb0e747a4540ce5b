package unnamed;

import android.support.design.widget.TabLayout;

import com.lordelio.android.chat.component.group.postlist.tabs.TabsFragment;
import com.lordelio.android.chat.otto.post.PostListTabClickEvent;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final TabsFragment fragment;
    public TabSelectedListener(TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is stored on the fragment before the pager moves, and refreshTabs runs
        // last, only for a new position: the refresh rebuilds the tabs, which selects the current
        // tab again.
        boolean moved = this.fragment.selectedIndex != tab.getPosition();
        this.fragment.setTabPosition(tab.getPosition());
        this.fragment.viewPager.setCurrentItem(tab.getPosition());
        this.fragment.selectedIndex = tab.getPosition();
        if (moved) {
            this.fragment.refreshTabs();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting a tab posts the click event on that tab's own bus key, so only its list reacts.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        this.fragment.viewPager.setCurrentItem(tab.getPosition());
        TabsFragment.setFeaturedVisible(this.fragment, true);
        // This is read after setCurrentItem, so it reflects the pager once it has moved to the
        // tab.
        int currentPos = this.fragment.viewPager.getCurrentItem();
        EventBus2.post(this.fragment.tabAdapter.getScopeForTab(tab.getPosition()), new PostListTabClickEvent(currentPos, tab.getPosition()));
        this.fragment.refreshCurrentTab();
    }
}
