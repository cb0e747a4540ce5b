/*
 * Swipe-to-refresh listener that only posts GroupListRefreshEvent on EventBus2;
 * GroupListEventHandler picks it up and asks the pager for a remote refresh.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lordelio.android.chat.component.group.grouplist.GroupListFragment;
import com.evmevo.android.lib.ui.group.otto.GroupListRefreshEvent;

public class GroupListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final GroupListFragment fragment;

    public GroupListRefreshListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        EventBus2.post(new GroupListRefreshEvent());
    }
}
