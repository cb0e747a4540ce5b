package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Looks up a stored post off the main thread and asks the comment loader for the first page of
 * its comments, in the listing's sort order.
 */
public class PostCommentLoadTask extends AsyncTask<Void, Void, Void> {
    final GroupCommentListingFragment fragment;
    final String postId;

    public PostCommentLoadTask(GroupCommentListingFragment fragment, String postId) {
        this.fragment = fragment;
        this.postId = postId;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        PostItem2 post = fragment.getPostService().getPost(postId);
        if (post != null) {
            CommentDataManager.getInstance().loadComments(post.getCommentUrl(), 1, 20, fragment.getOrder());
        }
        return null;
    }
}
