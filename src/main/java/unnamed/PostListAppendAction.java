/*
 * Pipeline step that passes each emitted page, cast to a List, to the repository's appendPosts; it
 * is used as the last doOnNext of the page observable.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class PostListAppendAction implements Action1 {

    private final PostListRepository repository;

    private PostListAppendAction(PostListRepository repository) {
        this.repository = repository;
    }

    public static Action1 create(PostListRepository repository) {
        return new PostListAppendAction(repository);
    }

    @Override
    public void call(Object result) {
        repository.appendPosts((List) result);
    }
}
