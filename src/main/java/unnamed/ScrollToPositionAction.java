/*
 * Forwards each position from the loader's state stream to the view's position callback; the
 * callback is fetched again on every emission rather than held.
 */
package unnamed;

import rx.functions.Action1;

final class ScrollToPositionAction implements Action1 {
    private final PostListPresenter3.PostListPresenterView view;

    private ScrollToPositionAction(PostListPresenter3.PostListPresenterView view) {
        this.view = view;
    }

    public static Action1 create(PostListPresenter3.PostListPresenterView view) {
        return new ScrollToPositionAction(view);
    }

    @Override
    public void call(Object position) {
        view.getPositionCallback().onPositionChanged((Integer) position);
    }
}
