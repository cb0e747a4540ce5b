/*
 * Forwards each login-button click from the welcome view's stream to
 * WelcomePresenter.onLoginClicked, which tracks the tap and opens login.
 */
package unnamed;

import rx.functions.Action1;

final class WelcomeLoginClickAction implements Action1 {
    private final WelcomePresenter presenter;

    private WelcomeLoginClickAction(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WelcomePresenter presenter) {
        return new WelcomeLoginClickAction(presenter);
    }

    @Override
    public void call(Object event) {
        presenter.onLoginClicked((Void) event);
    }
}
