/*
 * Serves as the doOnNext step of observePostListItems. It hands each loaded list to updateHasMore
 * with the same query object, which moves that query's db offset and updates the list's has-more
 * state.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class PostsResultConsumer implements Action1 {
    private final PostListQuery query;
    private final PostRepository repository;

    private PostsResultConsumer(PostRepository repository, PostListQuery query) {
        this.repository = repository;
        this.query = query;
    }

    public static Action1 createConsumer(PostRepository repository, PostListQuery query) {
        return new PostsResultConsumer(repository, query);
    }

    @Override
    public void call(Object result) {
        this.repository.updateHasMore(this.query, (List) result);
    }
}
