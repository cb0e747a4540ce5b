/*
 * Keeps the DeletePostEvent that started a delete request, so that when the server reply arrives
 * the presenter gets both and can show the reply's message and remove the post with that id from
 * the list.
 */
package unnamed;

import com.lordelio.android.chat.otto.post.DeletePostEvent;
import com.lordelio.android.group.core.model.api.ApiResponse;
import rx.functions.Action1;

final class DeletePostResponseAction implements Action1 {
    private final PostListPresenter3 presenter;
    private final DeletePostEvent event;

    private DeletePostResponseAction(PostListPresenter3 presenter, DeletePostEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    public static Action1 create(PostListPresenter3 presenter, DeletePostEvent event) {
        return new DeletePostResponseAction(presenter, event);
    }

    @Override
    public void call(Object response) {
        presenter.onDeletePostResponse(event, (ApiResponse) response);
    }
}
