/*
 * Tabbed My Feed screen on TabsFragment with a MyFeedsPagerAdapter; subclasses swap the adapter
 * and the title. Each start sets the action bar title when shown on the HomeActivity groups tab,
 * and builds the tabs if they are not yet loaded. The menu's create-post item posts a
 * CreatePostEvent to the HomeActivity bus.
 */
package com.lordelio.android.chat.component.group.postlist.myfeeds;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.chat.component.group.postlist.tabs.TabsFragment;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.otto.post.CreatePostEvent;

import unnamed.EventBus2;
import unnamed.HomePagerAdapter;
import unnamed.MyFeedsPagerAdapter;
import unnamed.PostListTabAdapter;

public class MyFeedsFragment extends TabsFragment  {

    @Override
    protected PostListTabAdapter createPagerAdapter() {
        return new MyFeedsPagerAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        updateActionBarTitle();
        // loaded comes from TabsFragment; tabs are built here only until it is set.
        if (!loaded) {
            refreshTabs();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131886103, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2131821674) {
            EventBus2.post("HomeActivity", new CreatePostEvent(null));
        }

        // Every item, create-post included, returns false, so no selection is reported as
        // consumed.
        return false;
    }


    @Override
    protected void updateActionBarTitle() {
        // The title is left unchanged outside HomeActivity or when another home tab is current.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            int tabIndex = activity.getCurrentTab();
            int myFeedTabIndex = HomePagerAdapter.getGroupsTabIndex();
            if (tabIndex == myFeedTabIndex) {
                activity.getSupportActionBar().setTitle(getTitle());
            }

        }
    }

    protected String getTitle() {
        // CombinedFeedsFragment overrides this with "Home".
        return "My Feed";
    }

}
