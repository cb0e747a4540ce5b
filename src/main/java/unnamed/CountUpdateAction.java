/*
 * Adapts the promo banner's visibility stream to HomeGroupsPresenter2: each emitted value is cast
 * to Integer and handed to updateCount, which redraws the banner row.
 */
package unnamed;

import rx.functions.Action1;

final class CountUpdateAction implements Action1 {

    private final HomeGroupsPresenter2 presenter;

    private CountUpdateAction(HomeGroupsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(HomeGroupsPresenter2 presenter) {
        return new CountUpdateAction(presenter);
    }

    @Override
    public void call(Object count) {
        // A value that is not an Integer throws ClassCastException here, before the presenter is
        // reached.
        presenter.updateCount((Integer) count);
    }
}
