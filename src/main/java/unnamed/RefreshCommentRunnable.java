/*
 * Looks up the owning task's comment by key when run; the result is discarded.
 */
package unnamed;

class RefreshCommentRunnable implements Runnable {
	final PostCommentTask owner;

	RefreshCommentRunnable(PostCommentTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CommentDatabase.getInstance().getComment(owner.commentKey);
	}
}
