/*
 * Stores voted comment ids. A null or empty comment array deletes every comment list row;
 * otherwise each comment_id goes through insertComment and existing rows stay in place.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiVotedCommentsResponse;

class SaveVotedCommentsTask implements Runnable {

	final VotedCommentManager owner;
	final ApiVotedCommentsResponse response;

	SaveVotedCommentsTask(VotedCommentManager owner, ApiVotedCommentsResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		if (response.data.comments == null || response.data.comments.length == 0)  {
			owner.getDatabaseHelper().getCommentListDao().deleteAll();
		} else {
			for (ApiVotedCommentsResponse.ApiComment apiComment : response.data.comments) {
				owner.insertComment(apiComment.comment_id);
			}
		}
	}
}
