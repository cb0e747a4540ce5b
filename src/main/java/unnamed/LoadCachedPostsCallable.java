/*
 * Deferred factory for the refresh pipeline that asks the repository for its list-state
 * observable, so the lookup runs at subscription time rather than at creation.
 */
package unnamed;

import rx.functions.Func0;

final class LoadCachedPostsCallable implements Func0 {

    private final PostListRepository repository;

    private LoadCachedPostsCallable(PostListRepository repository) {
        this.repository = repository;
    }

    public static Func0 create(PostListRepository repository) {
        return new LoadCachedPostsCallable(repository);
    }

    @Override
    public Object call() {
        return repository.loadFromCache();
    }
}
