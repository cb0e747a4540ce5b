/*
 * Answers the loading adapter's visibility check from the presenter's my-groups loader: it is
 * visible only while that list has items and is loading its next page.
 */
package unnamed;

/* package */ class CategoriesHasItemsCondition implements LoadingAdapter2.VisibilityChecker {
    final HomeGroupsPresenter presenter;

    CategoriesHasItemsCondition(HomeGroupsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isVisible() {
        return !(presenter.myGroupsList == null || presenter.myGroupsList.isEmpty()) && presenter.myGroupsList.isLoadingNext();
    }
}
