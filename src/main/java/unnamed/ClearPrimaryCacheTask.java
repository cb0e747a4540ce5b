package unnamed;

/**
 * Runnable that bulk-deletes every user row. It does not detach user entities already loaded into
 * the session.
 */
class ClearPrimaryCacheTask implements Runnable {

	final CoreDataController owner;

	ClearPrimaryCacheTask(CoreDataController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.daoSession.getUserDao().queryBuilder().
				buildDelete().executeDeleteWithoutDetachingEntities();
	}
}
