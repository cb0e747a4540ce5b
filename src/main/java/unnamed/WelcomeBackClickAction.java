/*
 * Forwards each close-button click from the welcome view's stream to
 * WelcomePresenter.onBackClicked, which runs the view's back handling when a view is attached.
 */
package unnamed;

import rx.functions.Action1;

final class WelcomeBackClickAction implements Action1 {
    private final WelcomePresenter presenter;

    private WelcomeBackClickAction(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WelcomePresenter presenter) {
        return new WelcomeBackClickAction(presenter);
    }

    @Override
    public void call(Object event) {
        presenter.onBackClicked((Void) event);
    }
}
