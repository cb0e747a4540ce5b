/*
 * Deferred factory used by fetchInitial: on subscription it returns queryGroups for the stored
 * query, so the lookup runs only once the Rx chain is subscribed.
 */
package unnamed;

import rx.functions.Func0;

final class CacheQueryCallable implements Func0 {
    private final GroupPagerList owner;
    private final ListQuery query;

    private CacheQueryCallable(GroupPagerList owner, ListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Func0 create(GroupPagerList owner, ListQuery query) {
        return new CacheQueryCallable(owner, query);
    }

    @Override
    public Object call() {
        return owner.queryGroups(query);
    }
}
