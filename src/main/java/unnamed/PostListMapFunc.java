package unnamed;

/**
 * Maps the stored state to the page stream from repository.createPageObservable.
 */
final class PostListMapFunc implements hab {

    private final PostListRepository repository;

    private PostListMapFunc(PostListRepository repository) {
        this.repository = repository;
    }

    public static hab create(PostListRepository repository) {
        return new PostListMapFunc(repository);
    }

    @Override
    public Object call(Object state) {
        return repository.createPageObservable((UserProfile) state);
    }
}
