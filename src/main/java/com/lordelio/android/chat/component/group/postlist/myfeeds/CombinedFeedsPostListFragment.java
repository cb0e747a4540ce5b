/*
 * My Feed post list that uses the combined-feed loader, built from the inherited UI helper and
 * page limit, and reports loader type 6 instead of 4.
 */
package com.lordelio.android.chat.component.group.postlist.myfeeds;

import unnamed.CombinedFeedsPostListLoader;
import unnamed.PostListLoader2;

public class CombinedFeedsPostListFragment extends MyFeedsPostListFragment {
    @Override
    protected PostListLoader2.Loader createLoader() {
        return new CombinedFeedsPostListLoader(uiHelper, pageLimit);
    }

    @Override
    protected int getPostListLoaderType() {
        return 6;
    }
}
