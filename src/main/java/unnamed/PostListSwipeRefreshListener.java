package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;

public class PostListSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PostListFragment fragment;

    public PostListSwipeRefreshListener(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        // Paging and the load-more flag are reset before the refresh event is posted, so the
        // refresh starts from the first page. The fragment must already have a presenter.
        PostListFragment.getPresenter(fragment).pager.reset(true);
        PostListFragment.getPresenter(fragment).flags.setLoadingMore(false);
        PostListFragment.getSwipeRefresh(fragment).setRefreshing(true);

        EventBus2.post(PostListFragment.getPresenter(fragment).getEventBusKey(), new RequestPostListRefreshEvent(PostListFragment.getGroupId(fragment)));
        fragment.getBaseActivity().getMetricsController().logUserAction("group:refresh");

    }
}
