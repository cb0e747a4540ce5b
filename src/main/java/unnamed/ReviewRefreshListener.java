/*
 * On a swipe-to-refresh, keeps the spinner showing and posts a refresh request on the review
 * module's bus scope. ReviewPostListBusHandler answers it by reloading the list from cache.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lordelio.android.chat.component.group.postlist.review.ReviewPostListFragment;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;

public class ReviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ReviewPostListFragment fragment;
    public ReviewRefreshListener(ReviewPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefresh.setRefreshing(true);
        EventBus2.post(ReviewPostListModule.getModuleName(), new RequestPostListRefreshEvent());
    }
}
