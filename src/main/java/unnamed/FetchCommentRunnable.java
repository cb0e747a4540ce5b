/*
 * Reloads the comment whose numeric id was fixed at construction, on whichever thread runs it.
 */
package unnamed;

class FetchCommentRunnable implements Runnable {
	final PostCommentTask owner;
	final long commentId;

	FetchCommentRunnable(PostCommentTask owner, long commentId) {
		this.owner = owner;
		this.commentId = commentId;
	}

	@Override
	public void run() {
		CommentDatabase.getInstance().reloadComment(commentId);
	}
}
