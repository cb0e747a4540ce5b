/*
 * Deletes every stored user-list item whose list key equals the given key, using a greenDAO delete
 * query that runs on whatever thread executes this Runnable.
 */
package unnamed;

import com.lordelio.android.group.core.model.UserListItemDao;
import de.greenrobot.dao.query.WhereCondition;

class DeleteUserListItemRunnable implements Runnable {
    final UserRepository presenter;
    final String key;

    DeleteUserListItemRunnable(UserRepository presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    public void run() {
        // The rows are deleted in SQL, but matching entities already loaded are not detached from
        // the DAO's identity scope.
        presenter.getDatabaseHelper().getUserListItemDao().queryBuilder().where(UserListItemDao.Properties.listKeyProperty.eq(this.key), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
