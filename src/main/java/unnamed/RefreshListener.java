/*
 * Pull-to-refresh listener made by HomeGroupsPresenter2.buildAdapter; each swipe calls
 * reloadSources, which rebuilds the requests of the featured and recommended sources.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final HomeGroupsPresenter2 presenter;

    private RefreshListener(HomeGroupsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(HomeGroupsPresenter2 presenter) {
        return new RefreshListener(presenter);
    }

    @Override
    public void onRefresh() {
        presenter.reloadSources();
    }
}
