/*
 * Deletes the pending list items for one URL whose status value is 3, as a single bulk statement.
 */
package unnamed;

import com.evmevo.android.comments.model.PendingCommentListItemDao;
import de.greenrobot.dao.query.WhereCondition;

class DeletePendingCommentsTask implements Runnable {
    final CommentDatabase manager;
    final String url;

    DeletePendingCommentsTask(CommentDatabase database, String url) {
        super();
        manager = database;
        this.url = url;
    }

    @Override
    public void run() {
        // The two where calls are combined with AND. Rows are deleted in SQL without detaching
        // them, so entities already loaded stay in memory unchanged.
        manager.daoSession.getPendingCommentListItemDao().queryBuilder().where(PendingCommentListItemDao.Properties.Url.eq((Object) url), new WhereCondition[0]).where(PendingCommentListItemDao.Properties.Status.eq(Integer.valueOf(3)), new WhereCondition[0]).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }
}
