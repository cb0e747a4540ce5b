package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter of a tabbed screen. Each page is a fragment whose state is kept when it leaves the
 * pager, and a page that getItemPosition reports as POSITION_NONE is rebuilt by getItem.
 */
public abstract class FragmentTabPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The tabs' data changed; the pages are asked again which of them to keep.
     */
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * The pager moved to position; subclasses hear it through onTabSelected.
     */
    public void onPageSelected(int position) {
        onTabSelected(position);
    }

    public void onTabSelected(int position) {
    }
}
