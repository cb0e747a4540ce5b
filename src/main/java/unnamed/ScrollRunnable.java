package unnamed;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Scrolls the listing to its highlighted comment, else to its first, past the post and the other header rows.
 */
public class ScrollRunnable implements Runnable {
    final GroupCommentListingFragment fragment;

    public ScrollRunnable(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listView != null) {
            fragment.listView.setSelection(GroupCommentListingFragment.accessScrollPosition(fragment));
        }
    }
}
