/*
 * Gives the same category list as its parent but builds the presenter as a
 * CategorizedWorldwideFragment. Create it with newWorldwideInstance: the inherited static
 * newInstance would return a plain CategorizedGroupFragment, not this subclass.
 */
package com.lordelio.android.chat.component.group.category.group.category;

import android.content.Context;
import android.os.Bundle;

import unnamed.CategorizedWorldwideFragment;
import unnamed.GroupListModule;

public class CategorizedWorldwideGroupFragment extends CategorizedGroupFragment{

    /**
     * Fills the same category_id and show_nearby keys as the parent factory, so both presenter
     * types can read one argument layout.
     */
    public static CategorizedWorldwideGroupFragment newWorldwideInstance(String categoryId,
                                                       boolean showGeneralNearbyGroupsAtTop){
        CategorizedWorldwideGroupFragment fragment = new CategorizedWorldwideGroupFragment();
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        args.putBoolean("show_nearby", showGeneralNearbyGroupsAtTop);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the parent's nearby presenter, so only this module type is created for worldwide
     * lists.
     */
    @Override
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new CategorizedWorldwideFragment(context, args);
    }

}
