package unnamed;

/**
 * Runnable that deletes every comment list row through the manager's session.
 */
class ClearVotedCommentsTask implements Runnable {

	final VotedCommentManager owner;

	ClearVotedCommentsTask(VotedCommentManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.getDatabaseHelper().getCommentListDao().deleteAll();
	}
}
