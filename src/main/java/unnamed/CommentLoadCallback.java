package unnamed;

import android.content.Intent;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/**
 * The first page arrived: the listing reads its list again, tells its subclass, then hands the
 * result on to the caller's callback.
 */
public class CommentLoadCallback implements FetchCallback, Runnable {
    final AbstractCommentSystemListingFragment fragment;
    final FetchCallback callback;
    private Intent result;

    public CommentLoadCallback(AbstractCommentSystemListingFragment fragment, FetchCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(Intent intent) {
        result = intent;
        fragment.loadComments(true, this);
    }

    @Override
    public void run() {
        fragment.onCommentsLoaded(true, null);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
