/*
 * Country post list that adds no extra adapters and takes its progress offset from the
 * should_add_padding argument, true when the key is absent.
 */
package com.lordelio.android.chat.component.group.postlist.country;

import android.widget.BaseAdapter;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;

import java.util.ArrayList;

public class PostListFragment extends GeneralPostListFragment {

    @Override
    protected ArrayList<BaseAdapter> getExtraAdapters() {
        return new ArrayList<BaseAdapter>();
    }

    @Override
    protected boolean isProgressOffsetEnabled() {
        return getArguments().getBoolean("should_add_padding", true);
    }
}
