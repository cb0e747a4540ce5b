/*
 * Lets observePostListItems build its observable lazily: Observable.defer calls this on each
 * subscription, so the database read in loadPostListItems happens at subscribe time.
 */
package unnamed;

import rx.functions.Func0;

final class FetchPostsCallable implements Func0 {
    private final PostListQuery query;
    private final PostRepository repository;

    private FetchPostsCallable(PostRepository repository, PostListQuery query) {
        this.repository = repository;
        this.query = query;
    }

    public static Func0 createCallable(PostRepository repository, PostListQuery query) {
        return new FetchPostsCallable(repository, query);
    }

    @Override
    public Object call() {
        return this.repository.loadPostListItems(this.query);
    }
}
