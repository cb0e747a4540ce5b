/*
 * On a click, selects a fixed tab in the fragment's tab layout and logs the navigation. Index 0 is
 * logged as the groups tab and every other index as the people tab. The index is fixed at
 * construction, so each tab needs its own listener.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.home.HomeFragment;

public class HomeTabClickListener implements View.OnClickListener
{
    final HomeFragment fragment;
    final int tabIndex;
    
    public HomeTabClickListener(final HomeFragment fragment, final int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }
    
    @Override
    public void onClick(final View view) {
        HomeFragment.getTabLayout(this.fragment).getTabAt(this.tabIndex).select();
        if (this.tabIndex == 0) {
            this.fragment.getLogger().logCategoryEvent("Navigation", "Tab_Groups");
        }
        else {
            this.fragment.getLogger().logCategoryEvent("Navigation", "Tab_People");
        }
    }
}
