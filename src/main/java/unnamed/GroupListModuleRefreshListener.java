/*
 * Handles a pull-to-refresh: asks the module's GroupList to reload when it can load more,
 * otherwise stops the spinner at once, then runs the module's refresh hook.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class GroupListModuleRefreshListener
		implements SwipeRefreshLayout.OnRefreshListener {
	final GroupListModule module;

	GroupListModuleRefreshListener(GroupListModule groupListModule) {
		this.module = groupListModule;
	}

	@Override
	public void onRefresh() {
		if (module.groupList.canLoadMore()) {
			module.groupList.notifyChanged();
		} else if (module.refreshLayout != null) {
			module.refreshLayout.setRefreshing(false);
		}
		module.onRefreshRequested();
	}
}
