package unnamed;

import android.content.Intent;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/** A further page arrived: the listing reads its list again and tells its subclass. */
public class MoreCommentsCallback implements FetchCallback, Runnable {
    final AbstractCommentSystemListingFragment fragment;
    final String parentKey;

    public MoreCommentsCallback(AbstractCommentSystemListingFragment fragment, String parentKey) {
        this.fragment = fragment;
        this.parentKey = parentKey;
    }

    @Override
    public void onResult(Intent intent) {
        fragment.loadComments(true, this);
    }

    @Override
    public void run() {
        fragment.onCommentsLoaded(false, parentKey);
    }
}
