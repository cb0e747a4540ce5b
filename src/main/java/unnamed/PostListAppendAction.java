package unnamed;

import java.util.List;

/**
 * Forwards the loaded page to repository.appendPosts; the value must be a List.
 */
final class PostListAppendAction implements gzy {

    private final PostListRepository repository;

    private PostListAppendAction(PostListRepository repository) {
        this.repository = repository;
    }

    public static gzy create(PostListRepository repository) {
        return new PostListAppendAction(repository);
    }

    @Override
    public void call(Object result) {
        repository.appendPosts((List) result);
    }
}
