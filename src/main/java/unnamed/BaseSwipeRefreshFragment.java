/*
 * Base for swipe-to-refresh fragments: it keeps the parent's refresh setup and then applies the
 * theme's primary colour to the refresh spinner.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

public abstract class BaseSwipeRefreshFragment extends LinearBlitzFragment {

    /**
     * Only returns the core's request manager; no loading is triggered here.
     */
    public CoreDataController loadMoreIfNeeded() {
        return AppCore.getDefaultInstance().getRequestManager();
    }

    @Override
    protected void setupRefresh(SwipeRefreshLayout refreshLayout) {
        super.setupRefresh(refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.theme_primary_base);
    }
}
