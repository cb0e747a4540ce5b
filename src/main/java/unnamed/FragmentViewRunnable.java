/*
 * Runnable that asks the listing fragment to update its coin badge on a view captured at creation,
 * so the update can be posted for later.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

public final class FragmentViewRunnable implements Runnable {
    private final GroupCommentListingFragment fragment;
    private final View view;

    private FragmentViewRunnable(GroupCommentListingFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static Runnable create(GroupCommentListingFragment fragment, View view) {
        return new FragmentViewRunnable(fragment, view);
    }

    @Override
    public void run() {
        // Uses the view captured in create, not whatever view the fragment holds when this runs.
        fragment.updateCoinBadge(view);
    }
}
