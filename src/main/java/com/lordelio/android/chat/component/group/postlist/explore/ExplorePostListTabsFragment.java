/*
 * Hosts the explore post-list tabs on top of TabsFragment, with a pager adapter of group tabs, a
 * lifecycle hook that keeps tab state under the "explore_postlist" key, and an options menu with
 * search and category actions. While started, it listens on the "ExplorePostListTabs" bus tag and
 * rebuilds its tabs whenever the post list changes. Selecting a tab stores the position in a
 * static field. Only when the home screen is on tab 1 does selection also either mark the featured
 * feed active or clear the selection and ask HomeActivity to update its featured group cache.
 */
package com.lordelio.android.chat.component.group.postlist.explore;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.chat.component.group.postlist.tabs.TabsFragment;
import com.lordelio.android.chat.otto.explore.RequestUpdateFeaturedGroupCache;
import com.lordelio.android.group.core.otto.PostListHasChangedEvent;

import unnamed.EventBus2;
import unnamed.FeedStateTracker;
import unnamed.GroupNavFragment;
import unnamed.HomeTabSelectionHandler;
import unnamed.MyGroupsPagerAdapter;
import com.squareup.otto.Subscribe;
import unnamed.PostListTabAdapter;

public class ExplorePostListTabsFragment extends TabsFragment {

    /**
     * Static, so the last selected position outlives this fragment and is shared by every
     * instance.
     */
    private static int selectedTab = 0;

    private GroupNavFragment tabStateHelper;

    @Override
    protected PostListTabAdapter createPagerAdapter() {
        return new MyGroupsPagerAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabStateHelper = new GroupNavFragment(getBaseActivity2(), "explore_postlist");
        // Registered as a lifecycle hook so it follows this fragment's lifecycle;
        // onOptionsItemSelected later reads its group id for search.
        addLifecycleHook(tabStateHelper);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131886104, menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means post-list change events reach this
        // fragment only between start and stop.
        EventBus2.register(getEventTag(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(getEventTag(), this);
    }

    @Subscribe
    public void onPostListHasChangedEvent(PostListHasChangedEvent event) {
        refreshTabs();
    }

    public static String getEventTag() {
        return "ExplorePostListTabs";
    }


    @Override
    protected void onTabSelected(int position) {
        super.onTabSelected(position);
        selectedTab = position;

        // Outside home tab 1, only the position is stored and no feed state changes.
        if (HomeTabSelectionHandler.getCurrentTab() == 1) {
            if (selectedTab == 0) {
                FeedStateTracker.getInstance().setActive("featured", true);
            } else {
                FeedStateTracker.getInstance().clearSelection();

                EventBus2.post("HomeActivity", new RequestUpdateFeaturedGroupCache());
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == 2131821672) {
            getLogger().logCategoryEvent("GroupCounter", "TapGroupSearchFromTopBar");
            getActivityNavHelper().openSearchTab(tabStateHelper.getGroupId());
        } else if (itemId == 2131821671) {
            getLogger().logCategoryEvent("CategoryCounter", "TapGroupCategoriesFromTopBar");
            getBaseActivity2().getNavHelper().openGroupCategories();
        } else {
            // Returning false lets normal menu handling continue for any other item; the two
            // handled items return true below.
            return false;
        }


        return true;
    }

    @Override
    protected void trackTabSelected(int position) {

    }

    @Override
    protected void trackTabUnselected(int position) {
        // Logging happens when leaving position 0, not when entering it, since trackTabSelected
        // does nothing.
        if (position == 0) {
            // my-group tab
            getLogger().logScreen("MyGroup");
        }
    }
}
