/*
 * Fragment that lists the groups of one user, with a ProfileUserGroupsFragment as its presenter.
 * newInstance stores the user id under user_id, and createPresenter builds the module from the
 * bundle.
 */
package com.lordelio.android.chat.component.group.category.group.joined;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.component.group.category.group.BaseGroupFragment;

import unnamed.GroupListModule;
import unnamed.ProfileUserGroupsFragment;

public class JoinedGroupFragment extends BaseGroupFragment{

    /**
     * JoinedGroupActivity calls this with the user_id extra from its intent; a missing extra
     * arrives here as null.
     */
    public static JoinedGroupFragment newInstance(String userId){
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        JoinedGroupFragment fragment = new JoinedGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new ProfileUserGroupsFragment(context, args);
    }
}
