package unnamed;

/**
 * Defers repository.loadFromCache until call() runs, not when the chain is built.
 */
final class LoadCachedPostsCallable implements haa {

    private final PostListRepository repository;

    private LoadCachedPostsCallable(PostListRepository repository) {
        this.repository = repository;
    }

    public static haa create(PostListRepository repository) {
        return new LoadCachedPostsCallable(repository);
    }

    @Override
    public Object call() {
        return repository.loadFromCache();
    }
}
