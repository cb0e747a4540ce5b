/*
 * Adapts an Action1 for the response relay subscription: each validated value is cast to
 * ApiResponse and passed to onPostDetailResponse, which casts it again and updates the paging
 * fields.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiResponse;
import rx.functions.Action1;

final class PostDetailResponseAction implements Action1 {
    private final PostSearchPresenter2 presenter;

    private PostDetailResponseAction(PostSearchPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PostSearchPresenter2 presenter) {
        return new PostDetailResponseAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onPostDetailResponse((ApiResponse) o);
    }
}
