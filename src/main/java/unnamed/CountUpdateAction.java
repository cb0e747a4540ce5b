package unnamed;

/**
 * Forwards each emitted value to updateCount; a non-Integer throws ClassCastException.
 */
final class CountUpdateAction implements gzy {

    private final HomeGroupsPresenter2 presenter;

    private CountUpdateAction(HomeGroupsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static gzy create(HomeGroupsPresenter2 presenter) {
        return new CountUpdateAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.updateCount((Integer) o);
    }
}
