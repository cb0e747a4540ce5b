/*
 * Passes each group emitted by the group-info stream, first from local storage and then from the
 * API, to the presenter, which shows a non-null group.
 */
package unnamed;

import rx.functions.Action1;

final class GroupInfoAction implements Action1 {
    private final PostListPresenter3 presenter;

    private GroupInfoAction(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostListPresenter3 presenter) {
        return new GroupInfoAction(presenter);
    }

    @Override
    public void call(Object group) {
        presenter.onGroupLoaded((AvailableGroup) group);
    }
}
