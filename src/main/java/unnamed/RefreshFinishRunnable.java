/*
 * Ends a review-list refresh on the fragment: stops the swipe-refresh spinner and selects the
 * first row of its list view.
 */
package unnamed;

import com.lordelio.android.chat.component.group.postlist.review.ReviewPostListFragment;

public class RefreshFinishRunnable implements Runnable {
    final ReviewPostListFragment fragment;
    public RefreshFinishRunnable(ReviewPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.listView.setSelection(0);
    }
}
