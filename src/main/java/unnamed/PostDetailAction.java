/*
 * Adapts an Action1 that runs through doOnNext in the request chain: each response body is cast to
 * ApiPostDetailResponse and passed to onPostDetail, which pushes it onto the response relay.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Action1;

final class PostDetailAction implements Action1 {
    private final PostSearchPresenter2 presenter;

    private PostDetailAction(PostSearchPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostSearchPresenter2 presenter) {
        return new PostDetailAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onPostDetail((ApiPostDetailResponse) o);
    }
}
