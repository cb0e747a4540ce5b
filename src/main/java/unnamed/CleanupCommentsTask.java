/*
 * Trims the comment cache in three passes: it caps the list-item table at the newest entries by
 * id, removes comments whose URL is missing from the manager's stale-URL list, and then drops
 * users that no comment refers to. The user pass must run last so that users of comments removed
 * in the earlier pass are also dropped.
 */
package unnamed;

import com.evmevo.android.comments.model.CommentDao;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.CommentListItemDao;
import com.evmevo.android.comments.model.UserDao;

import java.util.List;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

class CleanupCommentsTask implements Runnable {
    final CommentDatabase manager;

    CleanupCommentsTask(CommentDatabase database) {
        super();
        manager = database;
    }

    @Override
    public void run() {
        // Sorting by id descending with offset 1000 and limit 1 returns the 1001st newest list
        // item, or an empty list when there are 1000 items or fewer.
        List<CommentListItem> needRemoveItems = this.manager.daoSession.getCommentListItemDao().queryBuilder().orderDesc(new Property[]{CommentListItemDao.Properties.Id}).limit(1).offset(1000).build().forCurrentThread().list();
        if (needRemoveItems.size() > 0) {
            CommentListItem firstItem = needRemoveItems.get(0);
            String commentId = firstItem.getCommentId();
            int nestingLevel = firstItem.getNestingLevel();
            // Only ids strictly below the boundary item are deleted, so the boundary item and the
            // 1000 newer items remain.
            this.manager.daoSession.getCommentListItemDao().queryBuilder().where(CommentListItemDao.Properties.Id.lt(firstItem.getId()), new WhereCondition[0]).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            // This also deletes items whose Url column equals the boundary item's comment id and
            // whose SortingType equals its nesting level.
            this.manager.daoSession.getCommentListItemDao().queryBuilder().where(CommentListItemDao.Properties.Url.eq((Object) commentId), new WhereCondition[]{CommentListItemDao.Properties.SortingType.eq(Integer.valueOf(nestingLevel))}).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        }

        List<String> notificationListItems = this.manager.getStaleUrls();
        // When the list is empty this delete is skipped, so no comment is removed in that case.
        if (notificationListItems.size() > 0) {
            this.manager.daoSession.getCommentDao().queryBuilder().where(CommentDao.Properties.Url.notIn(notificationListItems), new WhereCondition[0]).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        }

        // Remove users that are no longer referenced by any comment
        String sql = (new StringBuilder()).append("DELETE FROM USER WHERE ").append(UserDao.Properties.Id.columnName).append(" NOT IN (SELECT ").append(CommentDao.Properties._userId.columnName).append(" FROM COMMENT)").toString();
        manager.daoSession.getDatabase().execSQL(sql);
    }
}
