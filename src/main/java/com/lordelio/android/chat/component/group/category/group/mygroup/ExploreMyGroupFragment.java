/*
 * Group list driven by a MyGroupsFragment presenter. The empty onCreateOptionsMenu adds no menu
 * items, although the inherited onCreate still enables the options menu.
 */
package com.lordelio.android.chat.component.group.category.group.mygroup;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import unnamed.GroupListModule;
import unnamed.MyGroupsFragment;

public class ExploreMyGroupFragment extends MyGroupFragment{


    @Override
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new MyGroupsFragment(context, args);
    }

    /**
     * Leaving this empty stops MyGroupFragment's browse and search items from appearing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
