/*
 * Connects the swipe-to-refresh gesture to the presenter: each pull makes it build a fresh query
 * from its arguments and set it as the loader's request.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshAction implements SwipeRefreshLayout.OnRefreshListener {
    private final PostListPresenter3 presenter;

    private RefreshAction(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(PostListPresenter3 presenter) {
        return new RefreshAction(presenter);
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }
}
