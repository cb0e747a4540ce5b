/*
 * Supplies the review post list screen by giving the base post list activity a
 * ReviewPostListFragment built from the group id alone.
 */
package com.lordelio.android.chat.component.group.postlist.review;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.component.group.postlist.BasePostListActivity;

public class ReviewPostListActivity extends BasePostListActivity {

    @Override
    public BaseFragment getCurrentFragment(String groupId, String type, boolean isPending) {
        // Only the group id is used.
        return ReviewPostListFragment.createInstance(groupId);
    }

}
