/*
 * Adapts an Action1 for the error-message relay: each value is cast to String and passed to
 * onSearchFailed. A non-String value throws ClassCastException.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorMessageAction implements Action1 {
    private final PostSearchPresenter2 presenter;

    private ErrorMessageAction(PostSearchPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostSearchPresenter2 presenter) {
        return new ErrorMessageAction(presenter);
    }

    @Override
    public void call(Object message) {
        presenter.onSearchFailed((String) message);
    }
}
