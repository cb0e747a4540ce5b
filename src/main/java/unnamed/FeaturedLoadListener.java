/*
 * Reacts to featured-user loads on the calling thread, without posting: it shows the featured
 * header only when the list has entries and, once none of the presenter's three loaders is busy,
 * redraws the combined list and stops the refresh spinner.
 */
package unnamed;

class FeaturedLoadListener implements GroupMemberList.Callback {
    final HomeUsersPresenter owner;

    FeaturedLoadListener(HomeUsersPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinished(boolean hasMore, boolean changed) {
        owner.featuredHeader.setVisible(!owner.featuredAdapter.isEmpty());

        if (!owner.isLoading()) {
            owner.adapter.notifyDataSetChanged();
        }

        if (owner.getView() != null && !owner.isLoading()) {
            owner.getView().setRefreshing(false);
        }
    }

    @Override
    public void onLoadStateChanged(boolean hasMore) {
        onLoadFinished(hasMore, false);
    }
}
