/*
 * Passes each post from the pending-event stream to the presenter, which puts it at the top of the
 * list and skips a null post.
 */
package unnamed;

import rx.functions.Action1;

final class PostInsertAction implements Action1 {
    private final PostListPresenter3 presenter;

    private PostInsertAction(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostListPresenter3 presenter) {
        return new PostInsertAction(presenter);
    }

    @Override
    public void call(Object post) {
        presenter.insertPost((PostDetail) post);
    }
}
