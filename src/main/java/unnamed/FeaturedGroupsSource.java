/*
 * Compact featured-group view binder that keeps a reference to its owning fragment and supplies
 * its own layout resource.
 */
package unnamed;

class FeaturedGroupsSource extends FeaturedGroupCompactViewBinder {
    final AutoRefreshGroupsFragment owner;

    FeaturedGroupsSource(AutoRefreshGroupsFragment owner, String groupListId) {
        super(groupListId);
        this.owner = owner;
    }

    @Override
    public int getLayoutResId() {
        return 2130968703;
    }
}
