package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Asks the comment loader, off the main thread, for the first page of a post's comments in the
 * listing's sort order. The listing shows them when they reach the comment store.
 */
public class CommentLoadTask extends AsyncTask<Void, Void, Void> {
    final GroupCommentListingFragment fragment;
    final String url;
    final int order;

    public CommentLoadTask(GroupCommentListingFragment fragment, String url, int order) {
        this.fragment = fragment;
        this.url = url;
        this.order = order;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        // Page 1 with 20 comments, the same request as the preloads.
        CommentDataManager.getInstance().loadComments(url, 1, 20, order);
        return null;
    }
}
