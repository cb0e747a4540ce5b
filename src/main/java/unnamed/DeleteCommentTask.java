/*
 * Deletes a comment together with everything tied to it: child comments go first through the
 * manager, then the comment row, then the list items and pending list items found by its id.
 */
package unnamed;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;

import java.util.List;

class DeleteCommentTask implements Runnable {
    final Comment comment;
    final CommentDatabase manager;

    DeleteCommentTask(CommentDatabase database, Comment comment) {
        super();
        manager = database;
        this.comment = comment;
    }

    @Override
    public void run() {
        // Each child is passed back to the manager's deleteComment, so a whole reply tree is
        // handled before its parent row is deleted.
        for (Comment childComment : comment.getChildComments()) {
            this.manager.deleteComment(childComment);
        }

        this.manager.daoSession.getCommentDao().delete(comment);

        List<CommentListItem> linkedComments = manager.getCommentListItemsByCommentId(this.comment.getId().longValue());
        // A null lookup result is skipped, and so is an empty one.
        if (linkedComments != null) {
            for (CommentListItem commentListItem : linkedComments) {
                commentListItem.delete();
            }
        }

        List<PendingCommentListItem> pendingComments = manager.getPendingCommentListItemsByCommentId(this.comment.getId().longValue());
        if (pendingComments != null) {
            for (PendingCommentListItem pendingCommentListItem : pendingComments) {
                pendingCommentListItem.delete();
            }
        }
    }
}
