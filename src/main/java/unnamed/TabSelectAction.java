/*
 * Rx action that casts each combined load state from StatusCombiner to Integer and hands it to
 * HomeGroupsPresenter2.showTab, which moves the tab presenter while a view is attached.
 */
package unnamed;

import rx.functions.Action1;

final class TabSelectAction implements Action1 {

    private final HomeGroupsPresenter2 presenter;

    private TabSelectAction(HomeGroupsPresenter2 presenter) {
        this.presenter = presenter;
    }
    public static Action1 create(HomeGroupsPresenter2 presenter) {
        return new TabSelectAction(presenter);
    }

    @Override
    public void call(Object status) {
        presenter.showTab((Integer) status);
    }
}
