package unnamed;

import com.evmevo.android.lib.widget.PagerSlidingTabStrip;
import com.lordelio.android.chat.component.group.category.group.MultiGroupListFragment;

/**
 * Tab clicks of the group list tabs. It takes no click, so the strip moves the pager to the tapped
 * tab, and the page listener puts that tab's list in place.
 */
public class TabClickListener implements PagerSlidingTabStrip.OnTabClickListener {
    final MultiGroupListFragment fragment;

    public TabClickListener(MultiGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTabClick(int position) {
        return false;
    }
}
