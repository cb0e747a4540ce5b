package unnamed;

/**
 * A FeaturedGroupLoader whose reload starts a load through onLoadStart(false) instead of running
 * the parent's reload. The owning fragment is kept in owner.
 */
class ExploreGroupsLoader extends FeaturedGroupLoader {
    final ExploreGroupsFragment owner;

    ExploreGroupsLoader(ExploreGroupsFragment owner, GroupApiTaskController pageLoader, CoreDataController pageRepository,
                        String key, FeaturedGroupQuery params, String tabKey) {
        super(pageLoader, pageRepository, key, params, tabKey);
        this.owner = owner;
    }

    @Override
    public void reload() {
        onLoadStart(false);
    }
}
