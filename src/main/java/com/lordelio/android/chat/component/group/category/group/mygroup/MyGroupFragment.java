/*
 * Default "my groups" list, with a HomeGroupsFragment2 presenter. It turns on the options menu and
 * maps the browse and search items to logged navigation actions. CombinedGroupsFragment and
 * ExploreMyGroupFragment extend it and replace the presenter and the menu behaviour.
 */
package com.lordelio.android.chat.component.group.category.group.mygroup;

import com.lordelio.android.chat.component.search.SearchActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.chat.component.group.category.group.BaseGroupFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.GroupListModule;
import unnamed.HomeGroupsFragment2;

public class MyGroupFragment extends BaseGroupFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that call super.onCreate inherit this, so their onCreateOptionsMenu overrides
        // still run.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131886104, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // Logs a CategoryCounter event and then opens the group categories screen.
        if (id == R.id.action_browse) {
            getLogger().logEvent("CategoryCounter", "TapGroupCategoriesFromTopBar");
            getBaseActivity2().getNavHelper().openGroupCategories();
        } else if (id == R.id.action_search) {
            // Logs the tap and then opens search scoped to the presenter's group list id with the
            // default renderer.
            getLogger().logEvent("GroupCounter", "TapGroupSearchFromTopBar");
            getActivityNavHelper().openGroupSearch(presenter.getGroupListId(), SearchActivity.RENDERER_DEFAULT);
        } else {
            // Returns false for any other item so that other handlers get it.
            handled = false;
        }
        return handled;
    }

    @Override
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new HomeGroupsFragment2(context, args);
    }
}
