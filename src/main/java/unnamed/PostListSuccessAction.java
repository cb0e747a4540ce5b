package unnamed;

import java.util.List;

/**
 * Hands each loaded page to repository.markLoadedPosts; the value must be a List.
 */
final class PostListSuccessAction implements gzy {

    private final PostListRepository repository;

    private PostListSuccessAction(PostListRepository repository) {
        this.repository = repository;
    }

    public static gzy create(PostListRepository repository) {
        return new PostListSuccessAction(repository);
    }

    @Override
    public void call(Object o) {
        repository.markLoadedPosts((List) o);
    }
}
