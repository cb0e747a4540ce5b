/*
 * Turns a swipe-to-refresh gesture into refreshGroups on the fragment's presenter, which ignores
 * it while a load is running.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lordelio.android.chat.component.group.HomeGroupsFragment;

public class HomeGroupsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeGroupsFragment fragment;

    public HomeGroupsRefreshListener(HomeGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        HomeGroupsFragment.getPresenter(fragment).refreshGroups();
    }
}
