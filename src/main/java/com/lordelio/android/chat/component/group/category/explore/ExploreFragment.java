/*
 * Shows the explore list of group categories by handing the screen to an
 * ExploreGroupCategoryFragment built from the context and FeedQuery arguments. The inherited
 * presenter inflates the view, and this fragment only adds an options menu whose grid item
 * switches the group list mode through the navigation helper.
 */
package com.lordelio.android.chat.component.group.category.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.component.group.category.GroupCategoryFragment;

import unnamed.BaseGroupCategoryFragment;
import unnamed.ExploreGroupCategoryFragment;
import unnamed.FeedQuery;

public class ExploreFragment extends GroupCategoryFragment {


    @Override
    protected BaseGroupCategoryFragment createPresenter(Context context, FeedQuery args) {
        return new ExploreGroupCategoryFragment(context, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks, so the mode switch item would never appear.
        setHasOptionsMenu(true);

        return presenter.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_explore_list_only, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int id = item.getItemId();

        // Only the grid item is handled here; any other item returns false and super is not
        // consulted.
        if (id == R.id.action_group_list_mode_grid) {
            getNavHelper().switchGroupListMode();
            handled = true;
        }

        return handled;
    }

}
