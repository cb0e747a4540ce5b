/*
 * Forwards each Facebook-button click from the welcome view's stream to
 * WelcomePresenter.onFacebookClicked, which starts the Facebook connect flow.
 */
package unnamed;

import rx.functions.Action1;

final class WelcomeFacebookClickAction implements Action1 {
    private final WelcomePresenter presenter;

    private WelcomeFacebookClickAction(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WelcomePresenter presenter) {
        return new WelcomeFacebookClickAction(presenter);
    }

    @Override
    public void call(Object event) {
        presenter.onFacebookClicked((Void) event);
    }
}
