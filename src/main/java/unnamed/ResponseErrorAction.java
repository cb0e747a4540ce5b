/*
 * Adapts an Action1 that runs through doOnNext on every raw Response, passing it to
 * onErrorResponse, which relays the server's message when an error body is present.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Action1;

final class ResponseErrorAction implements Action1 {
    private final PostSearchPresenter2 presenter;

    private ResponseErrorAction(PostSearchPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostSearchPresenter2 presenter) {
        return new ResponseErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onErrorResponse((Response) o);
    }
}
