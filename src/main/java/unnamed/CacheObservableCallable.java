/*
 * Deferred factory for fetchRefresh: each subscription calls createCacheObservable again, so the
 * cached category is read when the chain is subscribed, not when it is built.
 */
package unnamed;

import rx.functions.Func0;

final class CacheObservableCallable implements Func0 {
    private final GroupPagerList owner;

    private CacheObservableCallable(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Func0 create(GroupPagerList owner) {
        return new CacheObservableCallable(owner);
    }

    @Override
    public Object call() {
        return owner.createCacheObservable();
    }
}
