/*
 * Shows the recommended-users loading row only while that list already has items and is loading
 * more; a missing loader hides it.
 */
package unnamed;

class RecommendedHasItems implements LoadingAdapter2.VisibilityChecker {
    final HomeUsersPresenter owner;

    RecommendedHasItems(HomeUsersPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean isVisible() {
        return owner.recommendedAdapter != null && !owner.recommendedAdapter.isEmpty() && owner.recommendedAdapter.isLoadingMore();
    }
}
