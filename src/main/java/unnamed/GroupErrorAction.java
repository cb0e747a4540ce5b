/*
 * Sends an error from the group-info stream to the presenter, which reacts only to a
 * group-not-found error and ignores any other kind.
 */
package unnamed;

import rx.functions.Action1;

final class GroupErrorAction implements Action1 {
    private final PostListPresenter3 presenter;

    private GroupErrorAction(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostListPresenter3 presenter) {
        return new GroupErrorAction(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.onGroupLoadError((Throwable) error);
    }
}
