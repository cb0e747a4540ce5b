/*
 * Listens to the list loader and logs analytics for two outcomes, a failed load and a further page
 * loaded; the start, success and refresh callbacks do nothing. Lists of classification 5 log with
 * the config's list key as the label, and others log only a category event.
 */
package unnamed;

import java.util.List;

class PostListTrackingListener implements ListWrapper.LoadListener<PostDetail> {
    final PostListPresenter3 presenter;

    PostListTrackingListener(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError() {
        // A failed load is logged under the PullToRefresh action name in both branches.
        if (5 == presenter.listClassification) {
            presenter.analytics.onResult("PostList", "PullToRefresh", presenter.config.listKey);
        }
        else {
            presenter.analytics.logCategoryEvent("PostList", "PullToRefresh");
        }
    }

    @Override
    public void onLoadSuccess(List<PostDetail> items, boolean recreate) {

    }

    @Override
    public void onRefreshed(List<PostDetail> refreshedList, boolean hasNextPage) {

    }

    @Override
    public void onMoreLoaded(List<PostDetail> newData, boolean hasMore) {
        if (5 == presenter.listClassification) {
            presenter.analytics.onResult("PostList", "LoadMore", presenter.config.listKey);
        }
        else {
            presenter.analytics.logCategoryEvent("PostList", "LoadMore");
        }
    }
}
