/*
 * Scroll listener for a post list that keeps the base load-more handling and also decides whether
 * pull-to-refresh is allowed. Refresh is switched off on every scroll-state change. It is switched
 * back on only when the list comes to rest at its very top with the first row pulled down past 12
 * dp, and in that case the fragment's external scope channel, if set, is also told.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.lordelio.android.chat.otto.home.FeaturedHomeScrollEvent;

public class FeaturedScrollListener extends LoadMoreScrollListener2 {
    final GeneralPostListFragment fragment;

    public FeaturedScrollListener(GeneralPostListFragment fragment, int preloadOffset, String categoryKey) {
        super(preloadOffset, categoryKey);
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        // Refresh is turned off first, so any state other than the idle, pulled-down case below
        // ends with refresh disabled.
        GeneralPostListFragment.setRefreshEnabled(fragment, false);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getFirstVisiblePosition() == 0) {
                // Example: if 12 dp converts to 18 px, a first row resting with its top at 20 px
                // passes; a top of 0, the normal resting position, does not.
                if (view.getChildCount() > 0 && view.getChildAt(0).getTop() > DisplayUtils.dpToPx(12)) {
                    GeneralPostListFragment.setRefreshEnabled(fragment, true);
                    // An empty external scope means no channel to notify, so only the refresh flag
                    // changes.
                    if (!TextUtils.isEmpty(GeneralPostListFragment.getExternalScope(fragment))) {
                        EventBus2.post(GeneralPostListFragment.getExternalScope(fragment),
                                new FeaturedHomeScrollEvent(true));
                    }
                }
            }
        }
    }
}
