/*
 * Keeps voted comment ids in the CommentList table. Clearing and saving are queued through
 * runOnWorker, and SaveVotedCommentsTask calls back into insertComment for each id.
 */
package unnamed;

import com.lordelio.android.group.core.model.CommentListDao;
import com.lordelio.android.group.core.model.api.ApiVotedCommentsResponse;
import de.greenrobot.dao.AbstractDao;

public class VotedCommentManager extends BaseDaoManager {

	public VotedCommentManager(CoreDataController owner) {
		super(owner);
	}
	
	protected CommentListDao getCommentListDao() {
		return getDatabaseHelper().getCommentListDao();
	}
	
	public void clearComments() {
		runOnWorker(new ClearVotedCommentsTask(this));
	}
	
	public void saveVotedComments(ApiVotedCommentsResponse votedComments) {
		runOnWorker(new SaveVotedCommentsTask(this, votedComments));
	}
	
	void insertComment(String comment) {
		// Each comment id is stored as the row's title.
		CommentList t = new CommentList();
		t.setTitle(comment);
		// insertOrReplace replaces a row whose key matches instead of throwing on the conflict.
		getCommentListDao().insertOrReplace(t);
	}

	@Override
	protected AbstractDao getDao() {
		return getCommentListDao();
	}
}
