package unnamed;

/**
 * Passes the stored state to repository.handleFirstPage, which sets the API offset before loading.
 */
final class PostListResultAction implements gzy {

    private final PostListRepository repository;

    private PostListResultAction(PostListRepository repository) {
        this.repository = repository;
    }

    public static gzy create(PostListRepository repository) {
        return new PostListResultAction(repository);
    }

    @Override
    public void call(Object state) {
        repository.handleFirstPage((UserProfile) state);
    }
}
