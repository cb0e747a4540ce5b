/*
 * Applies a finished recommended-users load on the main thread, reshuffling when the data changed
 * and a reshuffle is due, then updating header and view-more visibility and redrawing once no
 * section loads.
 */
package unnamed;

class RecommendedLoadTask implements Runnable {
    final RecommendedLoadListener owner;
    final boolean changed;
    final boolean hasMore;

    RecommendedLoadTask(RecommendedLoadListener owner, boolean changed, boolean hasMore) {
        this.owner = owner;
        this.changed = changed;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        // Clearing all three flags keeps later loads from reshuffling until reloadAll sets
        // loadPending or forceRefresh is set again.
        if (changed && (owner.owner.loadPending || owner.owner.initialLoad || HomeUsersPresenter.forceRefresh)) {
            owner.owner.recommendedItem.shuffle();
            owner.owner.loadPending = false;
            owner.owner.initialLoad = false;
            HomeUsersPresenter.forceRefresh = false;
        }

        owner.owner.recommendedHeader.setVisible(!owner.owner.recommendedAdapter.isEmpty());
        owner.owner.recommendedEmptyItem.setLoading(false);
        // The request asks for 50, so 50 items with no more pages hide the row and 51 show it.
        owner.owner.recommendedViewMoreItem.setVisible(owner.owner.recommendedAdapter.size() > 50 || hasMore);

        if (!owner.owner.isLoading()) {
            owner.owner.adapter.notifyDataSetChanged();
        }

        if (owner.owner.getView() != null && !owner.owner.isLoading()) {
            owner.owner.getView().setRefreshing(false);
        }
    }
}
