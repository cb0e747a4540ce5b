/*
 * Runs the post-tap tracking once the tap stream emits: it keeps the original click event from the
 * presenter and passes it along with the emitted one, and trackPostTap reads the post from the
 * kept event.
 */
package unnamed;

import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import rx.functions.Action1;

final class PostTapAction implements Action1 {
    private final PostListPresenter3 presenter;
    private final PostItemClickEvent event;

    private PostTapAction(PostListPresenter3 presenter, PostItemClickEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    public static Action1 create(PostListPresenter3 presenter, PostItemClickEvent event) {
        return new PostTapAction(presenter, event);
    }

    @Override
    public void call(Object clickEvent) {
        presenter.trackPostTap(event, (PostItemClickEvent) clickEvent);
    }
}
