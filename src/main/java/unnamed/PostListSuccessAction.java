/*
 * doOnNext step after each fetchMore page that passes the page, cast to a List, to the repository
 * so it can mark those posts as seen.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class PostListSuccessAction implements Action1 {

    private final PostListRepository repository;

    private PostListSuccessAction(PostListRepository repository) {
        this.repository = repository;
    }

    public static Action1 create(PostListRepository repository) {
        return new PostListSuccessAction(repository);
    }

    @Override
    public void call(Object o) {
        repository.markLoadedPosts((List) o);
    }
}
