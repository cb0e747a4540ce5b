/*
 * Deferred supplier for the initial fetch; when it is subscribed, it runs the repository's remote
 * query with the query object it was given at creation.
 */
package unnamed;

import rx.functions.Func0;

final class PostListFetchCallable implements Func0 {

    private final PostListRepository repository;

    private final PostListQuery query;

    private PostListFetchCallable(PostListRepository repository, PostListQuery query) {
        this.repository = repository;
        this.query = query;
    }

    public static Func0 create(PostListRepository repository, PostListQuery query) {
        return new PostListFetchCallable(repository, query);
    }

    @Override
    public Object call() {
        return repository.fetchFromRemote(query);
    }
}
