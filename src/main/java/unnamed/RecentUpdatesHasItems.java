/*
 * Shows the recent-updates loading row only while that list already has items and is loading more;
 * a missing loader hides it.
 */
package unnamed;

class RecentUpdatesHasItems implements LoadingAdapter2.VisibilityChecker {
    final HomeUsersPresenter owner;

    RecentUpdatesHasItems(HomeUsersPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean isVisible() {
        return owner.recentAdapter != null && !owner.recentAdapter.isEmpty() && owner.recentAdapter.isLoadingMore();
    }
}
