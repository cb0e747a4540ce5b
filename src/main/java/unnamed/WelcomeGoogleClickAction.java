/*
 * Forwards each Google-button click from the welcome view's stream to
 * WelcomePresenter.onGoogleClicked, which starts the Google+ connect flow.
 */
package unnamed;

import rx.functions.Action1;

final class WelcomeGoogleClickAction implements Action1 {
    private final WelcomePresenter presenter;

    private WelcomeGoogleClickAction(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WelcomePresenter presenter) {
        return new WelcomeGoogleClickAction(presenter);
    }

    @Override
    public void call(Object event) {
        presenter.onGoogleClicked((Void) event);
    }
}
