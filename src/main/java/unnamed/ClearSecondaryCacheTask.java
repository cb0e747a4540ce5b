package unnamed;

/**
 * Runnable that bulk-deletes every post row. It does not detach post entities already loaded into
 * the session.
 */
class ClearSecondaryCacheTask implements Runnable {

	final CoreDataController owner;

	ClearSecondaryCacheTask(CoreDataController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.daoSession.getPostDao().queryBuilder().
				buildDelete().executeDeleteWithoutDetachingEntities();
	}
}
