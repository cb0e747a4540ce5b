/*
 * Builds a group list filtered to one category, using a CategorizedNearbyFragment as its
 * GroupListModule. The static newInstance factory is the way to create it, because it puts the
 * category id and the nearby-at-top flag into the fragment's argument bundle.
 */
package com.lordelio.android.chat.component.group.category.group.category;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.component.group.category.group.BaseGroupFragment;

import unnamed.CategorizedNearbyFragment;
import unnamed.GroupListModule;

public class CategorizedGroupFragment extends BaseGroupFragment{

    /**
     * Stores both values in setArguments so Android keeps them when it recreates the fragment; a
     * null categoryId is stored as given.
     */
    public static CategorizedGroupFragment newInstance(String categoryId,
                                                       boolean showGeneralNearbyGroupsAtTop){
        CategorizedGroupFragment fragment = new CategorizedGroupFragment();
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        args.putBoolean("show_nearby", showGeneralNearbyGroupsAtTop);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies the GroupListModule for this list, built from the context and argument bundle
     * passed in.
     */
    @Override
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new CategorizedNearbyFragment(context, args);
    }

}
