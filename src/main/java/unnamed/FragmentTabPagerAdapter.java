package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter of the home tabs. Each page is a fragment whose state is kept when it leaves the
 * pager, and a page that getItemPosition reports as POSITION_NONE is rebuilt by getItem.
 */
public abstract class FragmentTabPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
