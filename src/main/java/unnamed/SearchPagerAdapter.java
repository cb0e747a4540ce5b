/*
 * Supplies the three pages of the combined search screen: posts, groups and users, in that order,
 * with matching titles from string resources.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.component.search.group.GroupSearchFragment;
import com.lordelio.android.chat.component.search.post.PostSearchFragmentV2;
import com.lordelio.android.chat.component.search.user.UserSearchFragment;

public class SearchPagerAdapter extends SavedFragmentPagerAdapter {

    private Context context;

    public SearchPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = PostSearchFragmentV2.newInstance();
                break;
            case 1:
                // The group and user lists get a tag ending in the current Clock time, such as
                // "group-list-" plus the time, so fragments created at different times get
                // different tags.
                fragment = GroupSearchFragment.newInstance("group-list-" + Clock.now(), 0);
                break;
            case 2:
                fragment = UserSearchFragment.newInstance("user-list-" + Clock.now());
                break;
        }

        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = context.getString(R.string.search_posts);
                break;
            case 1:
                title = context.getString(R.string.search_groups);
                break;
            case 2:
                title = context.getString(R.string.search_users);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem, getPageTitle and SearchTabListener.
        return 3;
    }
}
