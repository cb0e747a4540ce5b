package unnamed;

class ShowRefreshRunnable2
		implements Runnable {
	final GroupListModule.GroupListCallback owner;

	ShowRefreshRunnable2(GroupListModule.GroupListCallback groupListCallback) {
		this.owner = groupListCallback;
	}

	@Override
	public void run() {
		// refreshLayout is read at run time. The callback checked it only when posting.
		owner.module.refreshLayout.setRefreshing(true);
	}
}
