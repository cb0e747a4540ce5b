/*
 * Inserts the update's stored items under the comment-list lock, then its pending items at the
 * same position, refreshes the view, and runs the optional callback.
 */
package unnamed;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/** Applies a ListUpdate on the main thread: stored comments, then pending ones, then the callback. */
public class RefreshedListRunnable implements Runnable {
    final AbstractCommentSystemListingFragment fragment;
    final AbstractCommentSystemListingFragment.ListUpdate update;

    public RefreshedListRunnable(AbstractCommentSystemListingFragment fragment, AbstractCommentSystemListingFragment.ListUpdate update) {
        this.fragment = fragment;
        this.update = update;
    }

    @Override
    public void run() {
        // The lock covers only the stored-items insert; insertPending and notifyDataChanged run
        // after it is released.
        synchronized (AbstractCommentSystemListingFragment.commentsOf(fragment)) {
            fragment.insertCommentsAt(update.items, update.refresh, update.insertPosition);
        }
        AbstractCommentSystemListingFragment.insertPending(fragment, update.pendingItems, update.insertPosition);
        fragment.notifyDataChanged();
        if (update.callback != null) {
            update.callback.run();
        }
    }
}
