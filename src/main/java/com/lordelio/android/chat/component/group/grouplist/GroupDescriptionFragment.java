/*
 * Shows the description text of one group, looked up by the id stored in the fragment arguments by
 * newInstance.
 */
package com.lordelio.android.chat.component.group.grouplist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;

import unnamed.AvailableGroup;
import unnamed.ViewUtils;

public class GroupDescriptionFragment extends BaseFragment {


    /**
     * Use this factory so the id lands in the arguments that onCreateView reads back.
     */
    public static GroupDescriptionFragment newInstance(String groupId) {
        GroupDescriptionFragment fragment = new GroupDescriptionFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_description, null);
        String groupId = getArguments().getString("group_id");
        // Concatenating with the empty string turns a null id into the text "null" before the
        // lookup, and the group is fetched again on every onCreateView.
        group = getImageLoader().getGroupManager().getGroup("" + groupId);

        TextView descTextView = ViewUtils.findView(v, R.id.descTextView);
        // An unknown group leaves the text view as the layout defines it.
        if (group != null) {
            descTextView.setText(group.getDescription());
        }
        return v;
    }

    private AvailableGroup group;
}
