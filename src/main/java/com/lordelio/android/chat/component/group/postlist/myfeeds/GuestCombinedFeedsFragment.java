/*
 * Combined home feed for guests, identical to CombinedFeedsFragment except that its pages come
 * from a FeaturedPagerAdapter. The tracking and tab-selection overrides only delegate to the
 * parent, so behavior is unchanged.
 */
package com.lordelio.android.chat.component.group.postlist.myfeeds;

import unnamed.FeaturedPagerAdapter;
import unnamed.PostListTabAdapter;

public class GuestCombinedFeedsFragment extends CombinedFeedsFragment {
    @Override
    protected PostListTabAdapter createPagerAdapter() {
        return new FeaturedPagerAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    protected void trackTabSelected(int position) {
        super.trackTabSelected(position);
    }

    @Override
    protected void trackTabUnselected(int position) {
        super.trackTabUnselected(position);
    }

    @Override
    protected void onTabSelected(int position) {
        super.onTabSelected(position);
    }
}
