package unnamed;

import android.content.Intent;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/**
 * More replies arrived: the listing reads its list again, the parent (by its order key) stops
 * showing that it loads, and the subclass is told.
 */
public class SublevelLoadCallback implements FetchCallback, Runnable {
    final AbstractCommentSystemListingFragment fragment;
    final String parentKey;
    final String orderKey;

    public SublevelLoadCallback(AbstractCommentSystemListingFragment fragment, String parentKey, String orderKey) {
        this.fragment = fragment;
        this.parentKey = parentKey;
        this.orderKey = orderKey;
    }

    @Override
    public void onResult(Intent intent) {
        fragment.loadComments(true, this);
    }

    @Override
    public void run() {
        CommentWrapperList<CommentWrapper> comments = AbstractCommentSystemListingFragment.commentsOf(fragment);
        for (CommentWrapper comment : comments) {
            if (orderKey != null && orderKey.equals(comment.getOrderKey())) {
                comment.setLoadingSublevel(false);
            }
        }
        fragment.notifyDataChanged();
        fragment.onCommentsLoaded(false, parentKey);
    }
}
