/*
 * Shows a group list driven by a TabbedGroupsFragment presenter and adds a top-bar menu with
 * browse and search actions. onCreate turns the options menu on, onCreateOptionsMenu inflates it,
 * and onOptionsItemSelected sends each tapped action to navigation.
 */
package com.lordelio.android.chat.component.group.category.group.explore;

import com.lordelio.android.chat.component.search.SearchActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.chat.component.group.category.group.BaseGroupFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.GroupListModule;
import unnamed.TabbedGroupsFragment;

public class ExploreFragment extends BaseGroupFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call Android never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // MyGroupFragment inflates the same menu resource.
        inflater.inflate(2131886104, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true and becomes false only for unknown ids, so the activity or other
        // fragments can still handle those ids.
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_browse) {
            getLogger().logEvent("CategoryCounter", "TapGroupCategoriesFromTopBar");
            getBaseActivity2().getNavHelper().openGroupCategories();
        } else if(id == R.id.action_search && presenter != null){
            getActivityNavHelper().openGroupSearch(presenter.getGroupListId(), SearchActivity.RENDERER_DEFAULT);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new TabbedGroupsFragment(context, args);
    }
}
