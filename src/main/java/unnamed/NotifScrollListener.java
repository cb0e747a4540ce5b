package unnamed;

import android.widget.AbsListView;

/**
 * When scrolling stops near the end of the list, asks the refresh controller to refresh if stale.
 */
class NotifScrollListener implements AbsListView.OnScrollListener {
    final NotifRefreshController refreshController;

    NotifScrollListener(NotifRefreshController refreshController) {
        this.refreshController = refreshController;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Check if reach bottom
        if (scrollState == SCROLL_STATE_IDLE) {
            // With 20 rows, only last visible positions 18 and 19 pass (18 + 3 = 21 > 20), so only
            // the last two rows trigger it.
            if (view.getLastVisiblePosition() + 3 > view.getCount()) {
                refreshController.refreshIfStale();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
