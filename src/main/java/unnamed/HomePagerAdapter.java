/*
 * Feeds the home screen's tab pager with four tabs, whose icon and title ids sit in two parallel
 * static lists. The icon id, not the position, decides which fragment a tab gets. getItem builds
 * signed-in or guest variants depending on whether the settings store has a user. getItemPosition
 * reports a cached fragment as gone when its variant no longer fits that state, so the pager
 * rebuilds it after login or logout. The static getters let other classes find a tab's position
 * from its icon id.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.lordelio.android.chat.component.group.HomeGroupsFragmentV2;
import com.lordelio.android.chat.component.group.postlist.myfeeds.CombinedFeedsFragment;
import com.lordelio.android.chat.component.group.postlist.myfeeds.GuestCombinedFeedsFragment;
import com.lordelio.android.chat.component.room.ActivitiesFragment;
import com.lordelio.android.chat.component.room.GuestActivitiesFragment;
import com.lordelio.android.chat.component.setting.me.MeMenuFragment;
import com.lordelio.android.chat.component.user.GuestProfileFragment;
import com.lordelio.android.chat.component.user.ProfileFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentTabPagerAdapter
{
    /**
     * Static so the tab-index getters work without an adapter instance. They stay null until the
     * first adapter is constructed, so the getters need one to exist first.
     */
    private static ArrayList<Integer> tabIcons;
    private static ArrayList<Integer> tabTitles;
    private final Context context;
    
    public HomePagerAdapter(final Context context, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        // Each construction replaces both lists, so the order of the adds below is the tab order,
        // for example the first icon added sits at index 0.
        HomePagerAdapter.tabIcons = new ArrayList<Integer>();
        HomePagerAdapter.tabTitles = new ArrayList<Integer>();
        // tab icon drawable ids, each paired with its title string id
        HomePagerAdapter.tabIcons.add(2130838021);
        HomePagerAdapter.tabTitles.add(2131296590);
        HomePagerAdapter.tabIcons.add(2130838019);
        HomePagerAdapter.tabTitles.add(2131296589);
        HomePagerAdapter.tabIcons.add(2130838116);
        HomePagerAdapter.tabTitles.add(2131296587);
        HomePagerAdapter.tabIcons.add(2130838010);
        HomePagerAdapter.tabTitles.add(2131296591);
    }
    
    /**
     * Each getter returns the index of one icon id, or -1 when no tab carries it.
     */
    public static int getActivitiesTabIndex() {
        return HomePagerAdapter.tabIcons.indexOf(2130838116);
    }
    
    public static int getFeedsTabIndex() {
        return HomePagerAdapter.tabIcons.indexOf(2130838019);
    }
    
    public static int getGroupsTabIndex() {
        return HomePagerAdapter.tabIcons.indexOf(2130838021);
    }
    
    public static int getMeTabIndex() {
        return HomePagerAdapter.tabIcons.indexOf(2130838010);
    }
    
    @Override
    public CharSequence getPageTitle(final int position) {
        // A negative position gets an empty title.
        String title = "";
        if (position <= HomePagerAdapter.tabTitles.size() && position >= 0) {
            title = this.context.getResources().getString(this.getTitleResId(position));
        }
        return title;
    }
    
    @Override
    public int getCount() {
        return HomePagerAdapter.tabIcons.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        final Bundle arguments = new Bundle();
        arguments.putInt("tab_pos", position);
        switch ((int) HomePagerAdapter.tabIcons.get(position)) {
            case 2130838010:
                fragment = new MeMenuFragment();
                break;
            case 2130838019:
                if (AppController.getInstance().getSettingsStore().hasUser()) {
                    fragment = new CombinedFeedsFragment();
                    fragment.setArguments(arguments);
                    break;
                }
                fragment = new GuestCombinedFeedsFragment();
                fragment.setArguments(arguments);
                break;
            case 2130838021:
                // The builder gets the tab position read back from the bundle and the current
                // login state. getItemPosition later compares the fragment's is_logged_in argument
                // with that state.
                fragment = HomeGroupsFragmentV2.HomeGroupsFragmentV2Builder.newBuilder().
                        hasSearchToolbar(true).
                        tabPosition(arguments.getInt("tab_pos")).
                        loggedIn(AppController.getInstance().getSettingsStore().hasUser()).
                        build();
                break;
            case 2130838116:
                if (AppController.getInstance().getSettingsStore().hasUser()) {
                    fragment = new ActivitiesFragment();
                } else {
                    fragment = new GuestActivitiesFragment();
                }
                fragment.setArguments(arguments);
                break;
        }
        return fragment;
    }
    
    @Override
    public int getItemPosition(final Object object) {
        final boolean hasUser = AppController.getInstance().getSettingsStore().hasUser();
        if (object instanceof GuestCombinedFeedsFragment && hasUser) {
            return POSITION_NONE;
        }
        // The guest type is excluded here, so only the signed-in feed is judged by this rule.
        if (object instanceof CombinedFeedsFragment && !(object instanceof GuestCombinedFeedsFragment) && !hasUser) {
            return POSITION_NONE;
        }
        // Activities get the same split: the guest type is replaced once a user exists, and the
        // signed-in type is replaced when none does.
        if (object instanceof ActivitiesFragment) {
            if (object instanceof GuestActivitiesFragment) {
                if (hasUser) {
                    return POSITION_NONE;
                }
            }
            else if (!hasUser) {
                return POSITION_NONE;
            }
        }
        // Inside this branch a ProfileFragment is replaced with no user, and any other instance is
        // replaced once a user exists.
        if (object instanceof GuestProfileFragment) {
            if (object instanceof ProfileFragment) {
                if (!hasUser) {
                    return POSITION_NONE;
                }
                final ProfileFragment profileFragment = (ProfileFragment)object;
                if (profileFragment != null && profileFragment.getArguments() != null) {
                    final String userIdOrNull = AppController.getInstance().getSettingsStore().getUserIdOrNull();
                    final String profileUserId = profileFragment.getArguments().getString("user_id");
                    // A signed-in profile page is also replaced when a stored user id is known and
                    // differs from the page's user_id argument, for example a stored id u1 against
                    // a page built for u2. An empty stored id skips this check.
                    if (!TextUtils.isEmpty(userIdOrNull) && !TextUtils.equals(userIdOrNull, profileUserId)) {
                        return POSITION_NONE;
                    }
                }
            }
            else if (hasUser) {
                return POSITION_NONE;
            }
        }
        // A groups fragment must have arguments here, since its is_logged_in flag is read without
        // a null check.
        if (object instanceof HomeGroupsFragmentV2 && ((HomeGroupsFragmentV2) object).getArguments().getBoolean("is_logged_in") != hasUser) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
    
    public int getTitleResId(final int position) {
        // A position at or past the end of the list gives 0.
        if (position >= HomePagerAdapter.tabTitles.size()) {
            return 0;
        }
        return HomePagerAdapter.tabTitles.get(position);
    }
}
