package unnamed;

/**
 * Forwards each submit click to onSubmitClicked, which reads the current email from the view.
 */
final class ForgotPasswordSubmitAction implements gzy {
    private final ForgotPasswordPresenter presenter;

    private ForgotPasswordSubmitAction(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static gzy create(ForgotPasswordPresenter presenter) {
        return new ForgotPasswordSubmitAction(presenter);
    }

    @Override
    public void call(Object event) {
        presenter.onSubmitClicked((Void) event);
    }
}
