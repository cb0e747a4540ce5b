/*
 * Base for managers that run greenDAO operations for one entity type T through the DAO S that
 * subclasses supply. Each manager reaches the session through its owning CoreDataController.
 */
package unnamed;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public abstract class BaseDaoManager<T, S extends AbstractDao> {
	
	private CoreDataController owner;
	
	public BaseDaoManager(CoreDataController owner) {
		this.owner = owner;
	}
	
	protected CoreDataController getOwner() {
		return this.owner;
	}

	protected abstract S getDao();
	
	protected AppDaoSession getDatabaseHelper() {
		return owner.getDaoSession();
	}
	
	protected void runOnWorker(Runnable task) {
		getDatabaseHelper().execute(task);
	}
	
	@SuppressWarnings("unchecked")
	protected QueryBuilder<T> getQueryBuilder() {
		// Unchecked cast: the DAO's builder is treated as building T, which holds only if getDao
		// returns a DAO for T.
		return (QueryBuilder<T>) getDao().queryBuilder();
	}
	
	public long insertItem(T item) {
		return getDao().insert(item);
	}
	
	public void updateItem(T item) {
		getDao().update(item);
	}
	
	public void refreshItem(T item) {
		getDao().refresh(item);
	}
	
	/**
	 * Returns true only when the API client reports the point system as off.
	 */
	protected boolean isRemoteEnabled() {
		return !AppCore.getDefaultInstance().getApiClient().isEnablePointSystem();
	}
}
