/*
 * Scrolls the listing to the first comment whose actions are expanded, and does nothing when the
 * fragment has no view or no list.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/** Brings the row whose actions were just expanded into view. */
public class ActionExpandRunnable implements Runnable {
    final AbstractCommentSystemListingFragment fragment;

    public ActionExpandRunnable(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View rootView = fragment.getView();
        // getView is null once the fragment's view is gone, so the list lookup is skipped.
        ListView listView = rootView == null ? null : fragment.findListView(rootView);
        if (listView == null) {
            return;
        }
        CommentWrapperList<CommentWrapper> comments = AbstractCommentSystemListingFragment.commentsOf(fragment);
        for (int i = 0; i < comments.size(); i++) {
            if (comments.getItem(i).isActionExpanded()) {
                // Header rows sit above the comments, so the index is shifted: comment 3 under 2
                // headers is list position 5.
                listView.smoothScrollToPosition(i + fragment.getHeaderCount());
                // Only the first expanded comment is scrolled to.
                break;
            }
        }
    }
}
