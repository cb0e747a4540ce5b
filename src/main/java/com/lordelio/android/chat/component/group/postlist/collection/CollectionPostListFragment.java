/*
 * Collection post list that supplies a CollectionPostListLoader and, when the
 * include_featured_groups argument is true, an auto-refreshing groups module, in which case the
 * list offset becomes 3.
 */
package com.lordelio.android.chat.component.group.postlist.collection;

import android.os.Bundle;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.AutoRefreshGroupsFragment;
import unnamed.BaseListFragment;
import unnamed.CollectionPostListLoader;
import unnamed.PostListLoader2;

public class CollectionPostListFragment extends GeneralPostListFragment {
    /**
     * Written only in getPostModules, so getListOffset returns 0 until that method has read the
     * arguments.
     */
    private boolean includeFeatured = false;

    @Override
    protected PostListLoader2.Loader createLoader() {
        return new CollectionPostListLoader(uiHelper, pageLimit);
    }

    @Override
    protected boolean isProgressOffsetEnabled() {
        // Without arguments, or with a missing key, padding is added.
        Bundle args = getArguments();
        return args == null || args.getBoolean("should_add_padding", true);
    }

    @Override
    protected int getListOffset() {
        return this.includeFeatured ? 3 : 0;
    }

    @Override
    protected ArrayList<BaseListFragment> getPostModules() {
        if (getArguments() != null) {
            // Null arguments leave the previous value, which starts false; a missing key reads as
            // false.
            includeFeatured = getArguments().getBoolean("include_featured_groups", false);
        }

        ArrayList<BaseListFragment> list = new ArrayList<>();
        if (includeFeatured) {
            list.add(new AutoRefreshGroupsFragment(AppController.getInstance().context, new Bundle()));
        }
        return list;
    }

    @Override
    protected int getPostListLoaderType() {
        return 3;
    }

}
