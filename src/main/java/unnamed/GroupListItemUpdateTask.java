/*
 * Hides one group inside one group list. Every row whose list key and group id both match is
 * marked hidden and read and given a sequence two minutes ahead.
 */
package unnamed;

import com.lordelio.android.group.core.model.GroupListItemDao;

class GroupListItemUpdateTask implements Runnable {
    final CoreDataController store;
    final String key;
    final String value;

    GroupListItemUpdateTask(CoreDataController store, String key, String value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        GroupListItemDao dao = this.store.daoSession.getGroupListItemDao();
        for (GroupListItem item : dao.queryBuilder().where(GroupListItemDao.Properties.listKey.eq(this.key), GroupListItemDao.Properties.groupId.eq(this.value)).list()) {
            item.setHidden(Boolean.valueOf(true));
            item.setRead(Boolean.valueOf(true));
            // The sequence is the current time plus 120000 ms: a current time of 1,000,000 gives
            // 1,120,000.
            item.setSequence(Long.valueOf(Clock.currentTimeMillis() + 120000));
            item.update();
        }
    }
}
