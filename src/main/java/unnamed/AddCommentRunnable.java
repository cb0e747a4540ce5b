/*
 * Turns the server's reply to a posted comment into a stored comment. It saves the reply's user,
 * applies the op-user id, and looks up the parent. It then saves the comment under the owning
 * task's list key and swaps the pending placeholder for it before clearing the pending entry.
 */
package unnamed;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.User;
import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentAdd;

class AddCommentRunnable implements Runnable {
	final PostCommentTask owner;
	final ApiCommentAdd add;

	AddCommentRunnable(PostCommentTask owner, ApiCommentAdd add) {
		this.owner = owner;
		this.add = add;
	}

	@Override
	public void run() {
		// retrieve the pending item and user
		final PendingCommentListItem pendingItem = CommentDatabase.getInstance().getPendingItem(owner.commentKey);

		final ApiComment responseComment = add.payload.comment;
		final User realizedUser = CommentDatabase.getInstance().saveUser(responseComment.user);
		// Runs before saveComment, which receives this same responseComment object.
		CommentUtils.applyOpUser(responseComment, add.payload.opUserId);
		// retrieve parent and save
		final Comment parent = CommentDatabase.getInstance().getComment(responseComment.parent);
		// save to real comment
		final Comment comment = CommentDatabase.getInstance().saveComment(responseComment, parent, owner.listKey, realizedUser);
		CommentDatabase.getInstance().replacePending(pendingItem, comment);
		CommentDatabase.getInstance().clearPending(owner.commentKey);
	}
}
