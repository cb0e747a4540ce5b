package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter whose pages are fragments that are dropped and rebuilt when their position
 * changes.
 */
public abstract class BaseFragmentAdapter extends FragmentStatePagerAdapter {

    public BaseFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
