/*
 * doOnNext step of the refresh pipeline that casts the emitted list state to UserProfile and has
 * the repository set the next API offset from it.
 */
package unnamed;

import rx.functions.Action1;

final class PostListResultAction implements Action1 {

    private final PostListRepository repository;

    private PostListResultAction(PostListRepository repository) {
        this.repository = repository;
    }

    public static Action1 create(PostListRepository repository) {
        return new PostListResultAction(repository);
    }

    @Override
    public void call(Object state) {
        repository.handleFirstPage((UserProfile) state);
    }
}
