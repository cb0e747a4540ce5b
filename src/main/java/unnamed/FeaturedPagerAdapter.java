package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FeaturedPagerAdapter extends FeedPagerAdapter {
    public FeaturedPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Fragment getItem(int pos) {
        return createFragment(pos);
    }
}
