package unnamed;

/**
 * Adapts a Google-click emission to presenter.onGoogleClicked, casting the item to Void.
 */
final class WelcomeGoogleClickAction implements gzy {
    private final WelcomePresenter presenter;

    private WelcomeGoogleClickAction(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    public static gzy create(WelcomePresenter presenter) {
        return new WelcomeGoogleClickAction(presenter);
    }

    @Override
    public void call(Object event) {
        presenter.onGoogleClicked((Void) event);
    }
}
