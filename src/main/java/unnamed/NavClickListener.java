/*
 * Click listener that forwards each click and its view to the handler's onNavigateClicked, used as
 * the snackbar action when the balance does not cover a comment's cost.
 */
package unnamed;

import android.view.View;

final class NavClickListener implements View.OnClickListener {
    private final CommentListingEventHandler owner;

    private NavClickListener(CommentListingEventHandler handler) {
        this.owner = handler;
    }

    public static View.OnClickListener create(CommentListingEventHandler handler) {
        return new NavClickListener(handler);
    }

    @Override
    public void onClick(View view) {
        this.owner.onNavigateClicked(view);
    }
}
