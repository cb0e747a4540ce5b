/*
 * Removes every transaction list item stored under one list key with a single delete query.
 */
package unnamed;

import com.lordelio.android.group.core.model.TranListItemDao;
import de.greenrobot.dao.query.WhereCondition;

class TranDeleteTask implements Runnable {
    final CoreDataController store;
    final String key;

    TranDeleteTask(CoreDataController coreDataController, String key) {
        this.store = coreDataController;
        this.key = key;
    }

    @Override
    public void run() {
        // The delete does not detach entities, so greenDAO objects already loaded for these rows
        // remain in the session cache.
        this.store.daoSession.getTranListItemDao().queryBuilder().where(TranListItemDao.Properties.ListKey.eq(this.key), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
