/*
 * Click listener that forwards every click to the action presenter's onViewClicked. The
 * constructor is private, so instances come only from create.
 */
package unnamed;

import android.view.View;

final class PostActionClickListener implements View.OnClickListener {
    private final PostActionPresenter presenter;

    private PostActionClickListener(PostActionPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(PostActionPresenter presenter) {
        return new PostActionClickListener(presenter);
    }

    @Override
    public void onClick(View view) {
        presenter.onViewClicked(view);
    }
}
