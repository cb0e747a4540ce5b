/*
 * Connects the view's submit-click stream to the presenter: each emitted click calls
 * onSubmitClicked, which submits whatever email the view holds at that moment.
 */
package unnamed;

import rx.functions.Action1;

final class ForgotPasswordSubmitAction implements Action1 {
    private final ForgotPasswordPresenter presenter;

    private ForgotPasswordSubmitAction(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ForgotPasswordPresenter presenter) {
        return new ForgotPasswordSubmitAction(presenter);
    }

    @Override
    public void call(Object event) {
        presenter.onSubmitClicked((Void) event);
    }
}
