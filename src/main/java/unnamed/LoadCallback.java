package unnamed;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Runs once the new comments are in: the list moves to the first comment, below the header rows.
 */
public class LoadCallback implements Runnable {
    final GroupCommentListingFragment fragment;

    public LoadCallback(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollToItemDelayed(GroupCommentListingFragment.accessScrollPosition(fragment), false);
    }
}
