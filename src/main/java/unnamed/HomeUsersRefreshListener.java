/*
 * Turns a swipe-to-refresh gesture into a reload of every home users section through the
 * fragment's presenter; reloadAll ignores it while a load runs.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lordelio.android.chat.component.user.HomeUsersFragment;

public class HomeUsersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeUsersFragment fragment;

    public HomeUsersRefreshListener(HomeUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        HomeUsersFragment.getPresenter(fragment).reloadAll();
    }
}
