package unnamed;

/**
 * Holds the query given at creation; call() passes that same instance to fetchFromRemote.
 */
final class PostListFetchCallable implements haa {

    private final PostListRepository repository;

    private final PostListQuery query;

    private PostListFetchCallable(PostListRepository repository, PostListQuery query) {
        this.repository = repository;
        this.query = query;
    }

    public static haa create(PostListRepository repository, PostListQuery query) {
        return new PostListFetchCallable(repository, query);
    }

    @Override
    public Object call() {
        return repository.fetchFromRemote(query);
    }
}
