package unnamed;

import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/**
 * Reads the listing's stored comments and pending comments off the main thread and posts them to
 * the listing's scope as a ListUpdate.
 */
public class LoadRunnable implements Runnable {
    final AbstractCommentSystemListingFragment fragment;
    final boolean refresh;
    final Runnable callback;
    final int position;

    public LoadRunnable(AbstractCommentSystemListingFragment fragment, boolean refresh, Runnable callback, int position) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        String url = fragment.getUrl();
        CommentDatabase db = CommentDatabase.getInstance();
        CommentListItem[] items = db.getCommentListItems(url, fragment.getOrder(), (String) null);
        PendingCommentListItem[] pendingItems = db.getPendingCommentListItems(url);
        // A refresh replaces the whole list, so its rows start at the top.
        EventBus2.post(url, new AbstractCommentSystemListingFragment.ListUpdate(items, pendingItems, callback, refresh, refresh ? 0 : position, null));
    }
}
