/*
 * Rx action that passes each emitted value, cast to GroupPagerList, to
 * HomeGroupsPresenter2.onSourceLoaded; onStart subscribes it to the recommended source's
 * refreshGroups.
 */
package unnamed;

import rx.functions.Action1;

final class SourceLoadedAction implements Action1 {

    private final HomeGroupsPresenter2 presenter;

    private SourceLoadedAction(HomeGroupsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(HomeGroupsPresenter2 presenter) {
        return new SourceLoadedAction(presenter);
    }

    @Override
    public void call(Object source) {
        presenter.onSourceLoaded((GroupPagerList) source);
    }
}
