package com.lordelio.android.chat.component.group.postlist.review;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.component.group.postlist.BasePostListActivity;

public class ReviewPostListActivity extends BasePostListActivity {

    @Override
    public BaseFragment getCurrentFragment(String routeDataStr, String s1, boolean b) {
        // Only the route data is used; it is passed on as the group id.
        return ReviewPostListFragment.createInstance(routeDataStr);
    }

}
