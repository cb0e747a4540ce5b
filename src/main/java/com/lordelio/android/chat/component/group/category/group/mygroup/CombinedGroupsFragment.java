/*
 * Group list that uses an ExploreGroupsFragment presenter, as BrowseGroupsActivity shows it. It
 * inherits from MyGroupFragment the setHasOptionsMenu call in onCreate, but it inflates its own
 * menu and handles only the search item.
 */
package com.lordelio.android.chat.component.group.category.group.mygroup;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.library.rlogger.R;

import unnamed.ExploreGroupsFragment;
import unnamed.GroupListModule;

public class CombinedGroupsFragment extends MyGroupFragment {

    @Override
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new ExploreGroupsFragment(context, args);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates a different menu resource from the one MyGroupFragment uses.
        inflater.inflate(2131886096, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_search) {
            if(presenter != null) {
                // Passes renderer 1 where the parent passes SearchActivity.RENDERER_DEFAULT.
                getActivityNavHelper().openGroupSearch(presenter.getGroupListId(), 1);
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
