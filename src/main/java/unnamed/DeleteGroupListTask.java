package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.group.core.model.GroupItemDao;
import com.lordelio.android.group.core.model.GroupListItemDao;

import java.util.List;

/**
 * Runs off the main thread. For each group, it deletes the list items whose groupDBId equals the
 * group's getId(), then the group row whose Id equals it. List items go first.
 */
class DeleteGroupListTask extends AsyncTask<Void, Void, Void> {

    final GroupRepository manager;
    final List groups;

    DeleteGroupListTask(GroupRepository manager, List groups) {
        this.manager = manager;
        this.groups = groups;
    }

    protected Void doInBackground(Void... params) {

        for (AvailableGroup item : (List<AvailableGroup>) groups) {
            manager.getDatabaseHelper().getGroupListItemDao().queryBuilder().where(
                            GroupListItemDao.Properties.groupDBId.eq(item.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            manager.getDatabaseHelper().getGroupItemDao().queryBuilder()
                    .where(GroupItemDao.Properties.Id.eq(item.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
        return null;
    }
}
