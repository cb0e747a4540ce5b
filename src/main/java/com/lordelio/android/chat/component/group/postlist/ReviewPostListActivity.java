/*
 * Reuses BasePostListActivity but supplies a ReviewPostListFragment for the group, ignoring the
 * list key and home flag.
 */
package com.lordelio.android.chat.component.group.postlist;

import com.lordelio.android.chat.base.BaseFragment;

public class ReviewPostListActivity extends BasePostListActivity {
    @Override
    public BaseFragment getCurrentFragment(String groupId, String listKey, boolean isGoPostFromHomePage) {
        return ReviewPostListFragment.newInstance(groupId);
    }

}
