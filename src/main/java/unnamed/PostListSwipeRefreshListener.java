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

        // The same refresh the active-tab request starts: spinner on, then the refresh event to the
        // presenter's list scope (the presenter reloads from the first page).
        PostListPresenter2 presenter = PostListFragment.accessPresenter(fragment);
        SwipeRefreshLayout refreshLayout = PostListFragment.accessSwipeRefreshLayout(fragment);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        if (presenter != null) {
            EventBus2.post(presenter.getListType(), new RequestPostListRefreshEvent(PostListFragment.getGroupId(fragment)));
        }
        if (fragment.getBaseActivity2() != null) {
            fragment.getBaseActivity2().getMetricsController().logUserAction("group:refresh");
        }
    }
}
