/*
 * Deletes every group row in a single bulk delete when run; GroupRepository.clearGroups hands it
 * to the database helper's execute.
 */
package unnamed;

class ClearGroupsTask implements Runnable {

    final GroupRepository manager;

    ClearGroupsTask(GroupRepository manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.getGroupItemDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
