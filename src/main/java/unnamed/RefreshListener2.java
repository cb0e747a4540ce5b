package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener2
		implements SwipeRefreshLayout.OnRefreshListener {
	final GroupListModule module;

	RefreshListener2(GroupListModule groupListModule) {
		this.module = groupListModule;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reaches the list only when more can load. Otherwise the spinner stops
		// immediately.
		if (module.groupList.canLoadMore()) {
			module.groupList.notifyChanged();
		} else if (module.refreshLayout != null) {
			module.refreshLayout.setRefreshing(false);
		}
		module.onRefreshRequested();
	}
}
