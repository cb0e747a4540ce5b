/*
 * Rx action that casts each emitted item to UserProfile2 and passes it to
 * MeMenuPresenter.onUserLoaded; any other type throws on the cast.
 */
package unnamed;

import rx.functions.Action1;

final class UserLoadAction implements Action1 {

    private final MeMenuPresenter presenter;

    private UserLoadAction(MeMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MeMenuPresenter presenter) {
        return new UserLoadAction(presenter);
    }

    @Override
    public void call(Object item) {
        presenter.onUserLoaded((UserProfile2) item);
    }

}
