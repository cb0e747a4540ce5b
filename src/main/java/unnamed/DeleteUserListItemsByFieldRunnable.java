/*
 * Deletes the stored user-list items that belong to one list key and one user id, using a greenDAO
 * delete query run on the executing thread.
 */
package unnamed;

import com.lordelio.android.group.core.model.UserListItemDao;
import de.greenrobot.dao.query.WhereCondition;

class DeleteUserListItemsByFieldRunnable implements Runnable {
    final UserRepository presenter;
    final String key;
    final String value;

    DeleteUserListItemsByFieldRunnable(UserRepository presenter, String key, String value) {
        this.presenter = presenter;
        this.key = key;
        this.value = value;
    }

    public void run() {
        // greenDAO joins the extra WhereCondition to the first with AND, so a row is deleted only
        // when both its list key and its user id match.
        presenter.getDatabaseHelper().getUserListItemDao().queryBuilder().where(UserListItemDao.Properties.listKeyProperty.eq(this.key), new WhereCondition[]{UserListItemDao.Properties.userIdProperty.eq(this.value)}).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
