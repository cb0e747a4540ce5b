/*
 * Adapts an RxJava result callback to the presenter: each emitted ApiResponse, such as the
 * report-post reply, is cast and passed to showResponseMessage, which shows its meta message.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiResponse;
import rx.functions.Action1;

final class ApiResponseAction implements Action1 {
    private final PostListPresenter3 presenter;

    private ApiResponseAction(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostListPresenter3 presenter) {
        return new ApiResponseAction(presenter);
    }

    @Override
    public void call(Object response) {
        presenter.showResponseMessage((ApiResponse) response);
    }
}
