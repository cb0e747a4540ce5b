package com.lordelio.android.chat.component.group.grouplist;

import android.os.Bundle;

import unnamed.GroupItemBinder;
import unnamed.GroupSelectorSelectionListener;
import unnamed.ImageViewVisibilityListener;

/**
 * The group list of the group picker: the group passed in shows as selected, and a tap selects a
 * group instead of opening it.
 */
public class GroupSelectorListFragment extends GroupListFragment {

    public static GroupSelectorListFragment newInstance(String groupId) {
        GroupSelectorListFragment fragment = new GroupSelectorListFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listController.setSelectionListener(new GroupSelectorSelectionListener(this));
        if (getArguments() != null) {
            listController.setQuery(getArguments().getString("group_id"));
        }
    }

    @Override
    public GroupItemBinder createListModel() {
        return new ImageViewVisibilityListener();
    }
}
