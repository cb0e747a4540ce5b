/*
 * Load listener for the featured group source, added by HomeGroupsPresenter2.initFeatured; it
 * reads the presenter's package-private featured fields directly.
 */
package unnamed;

import java.util.List;

class FeaturedListener implements ListWrapper.LoadListener<PostItem> {

    final HomeGroupsPresenter2 presenter;

    FeaturedListener(HomeGroupsPresenter2 presenter) {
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
        // Each successful load gives the source a request rebuilt from the same stored
        // featuredRequest query.
        presenter.featuredSource.setRequest(PostListRequestFactory.buildFeedRequest(presenter.featuredRequest));
    }

    @Override
    public void onRefreshed(List<PostItem> results, boolean endOfList) {
        // A refresh redraws the featured rows through the adapter built over the same source.
        presenter.featuredAdapter.notifyDataSetChanged();
        if (presenter.featuredSource.isEmpty()) {

        }
    }

    @Override
    public void onMoreLoaded(List<PostItem> results, boolean endOfList) {

    }
}
