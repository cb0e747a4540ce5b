/*
 * Reloads the owning task's comment, reading its key when run, not at construction.
 */
package unnamed;

class ReloadCommentRunnable implements Runnable {
	final PostCommentTask owner;

	ReloadCommentRunnable(PostCommentTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CommentDatabase.getInstance().reloadComment(owner.commentKey);
	}
}
