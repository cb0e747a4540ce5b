/*
 * Receives the reloaded feed list and passes it to the presenter, which replaces the adapter's
 * items with it; the unchecked cast assumes a list of PostDetail.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class PostListAction implements Action1 {
    private final PostListPresenter3 presenter;

    private PostListAction(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostListPresenter3 presenter) {
        return new PostListAction(presenter);
    }

    @Override
    public void call(Object posts) {
        presenter.onPostsLoaded((List<PostDetail>) posts);
    }
}
