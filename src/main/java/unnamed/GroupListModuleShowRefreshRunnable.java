/*
 * Shows the module's refresh spinner when run; the load callback queues it on the refresh layout.
 */
package unnamed;

class GroupListModuleShowRefreshRunnable
		implements Runnable {
	final GroupListModule.GroupListCallback owner;

	GroupListModuleShowRefreshRunnable(GroupListModule.GroupListCallback groupListCallback) {
		this.owner = groupListCallback;
	}

	@Override
	public void run() {
		owner.module.refreshLayout.setRefreshing(true);
	}
}
