/*
 * Load listener for the recommended source, added in HomeGroupsPresenter2.initRecommended: after a
 * load or refresh it sorts the source in place with GroupComparator and redraws the recommended
 * adapter.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class RecommendedListener implements ListWrapper.LoadListener<PostItem> {

    final HomeGroupsPresenter2 presenter;

    RecommendedListener(HomeGroupsPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onLoadSuccess(List<PostItem> results, boolean endOfList) {
        sortGroups();
        presenter.recommendedAdapter.notifyDataSetChanged();
        // After a successful load the source also gets a request rebuilt from the stored
        // recommendedRequest.
        presenter.recommendedSource.setRequest(PostListRequestFactory.buildTabRequest(presenter.recommendedRequest));
    }

    @Override
    public void onRefreshed(List<PostItem> results, boolean endOfList) {
        sortGroups();
        presenter.recommendedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(List<PostItem> results, boolean endOfList) {
    }

    private void sortGroups() {
        // The source itself is sorted as a List, so the adapter built over it sees the new order
        // when notified right after.
        Collections.sort(presenter.recommendedSource, GroupComparator.getInstance());

    }
}
