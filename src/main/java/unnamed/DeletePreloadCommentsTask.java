/*
 * Prunes preload records that are older than a given one, judged by id, and keeps that record and
 * every newer one.
 */
package unnamed;

import com.evmevo.android.comments.model.PreloadComments;
import com.evmevo.android.comments.model.PreloadCommentsDao;
import de.greenrobot.dao.query.WhereCondition;

class DeletePreloadCommentsTask implements Runnable {
    final PreloadComments preloadComments;
    final CommentDatabase manager;

    DeletePreloadCommentsTask(CommentDatabase database, PreloadComments preloadComments) {
        super();
        manager = database;
        this.preloadComments = preloadComments;
    }

    @Override
    public void run() {
        // The comparison is strictly less-than, so the given record survives; a record with the
        // lowest id deletes nothing.
        manager.daoSession.getPreloadCommentsDao().queryBuilder().where(PreloadCommentsDao.Properties.Id.lt(preloadComments.getId()), new WhereCondition[0]).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }
}
