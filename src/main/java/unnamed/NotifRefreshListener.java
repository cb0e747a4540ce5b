/*
 * Swipe-to-refresh puts the list controller into its loading state, then calls markCached on the
 * settings with key 5007 and a null value.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class NotifRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotifRefreshController refreshController;

    NotifRefreshListener(NotifRefreshController refreshController) {
        this.refreshController = refreshController;
    }

    @Override
    public void onRefresh() {
        refreshController.listController.showLoadingState();

        refreshController.getSettings().markCached(5007, null);
    }
}
