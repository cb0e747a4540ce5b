/*
 * Maps each post id from the composer's pending events to a PostDetail built from the post cache,
 * or to null when the cache has no such post.
 */
package unnamed;

import rx.functions.Func1;

final class PostFinder implements Func1 {
    private final PostListPresenter3 presenter;

    private PostFinder(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(PostListPresenter3 presenter) {
        return new PostFinder(presenter);
    }

    @Override
    public Object call(Object postId) {
        return presenter.findPostById((String) postId);
    }
}
