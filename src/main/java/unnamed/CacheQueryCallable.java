package unnamed;

/**
 * Runs the query only when subscribed, so every subscription queries again. Holds the query that
 * was given at creation.
 */
final class CacheQueryCallable implements Callable {
    private final GroupPagerList owner;
    private final ListQuery query;

    private CacheQueryCallable(GroupPagerList owner, ListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Callable create(GroupPagerList owner, ListQuery query) {
        return new CacheQueryCallable(owner, query);
    }

    @Override
    public Object call() {
        return owner.queryGroups(query);
    }
}
