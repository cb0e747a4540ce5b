/*
 * Adapts an Action1 error callback for the post search chain: the emitted object is cast to
 * Throwable and passed to the presenter's onSearchError.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private final PostSearchPresenter2 presenter;

    private ErrorAction(PostSearchPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostSearchPresenter2 presenter) {
        return new ErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.onSearchError((Throwable) throwable);
    }
}
