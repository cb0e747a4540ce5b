package unnamed;

/**
 * Builds the cache observable only when subscribed, not when the chain is assembled.
 */
final class CacheObservableCallable implements Callable {
    private final GroupPagerList owner;

    private CacheObservableCallable(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Callable create(GroupPagerList owner) {
        return new CacheObservableCallable(owner);
    }

    @Override
    public Object call() {
        return owner.createCacheObservable();
    }
}
