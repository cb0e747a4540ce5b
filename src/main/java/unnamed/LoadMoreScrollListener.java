/*
 * Asks a LoadMoreCallback for more items when the visible rows of a linear list come within a
 * threshold of its end. A firing check records its time, and no further firing happens within one
 * second.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Callbacks when reaching the end of list
 */
public class LoadMoreScrollListener implements BlitzDataSource {

    /**
     * Only 1 runs checks; other values go to skipCheck, which does nothing.
     */
    private int loadMode = 1;
    private int threshold = 20;
    private long lastCheckTime = 0;

    private LoadMoreCallback callback;

    public LoadMoreScrollListener(LoadMoreCallback callback) {
        this(callback, 20);
    }

    public LoadMoreScrollListener(final LoadMoreCallback callback, final int threshold) {
        this.threshold = threshold;
        this.callback = callback;
    }

    @Override
    public void onScrolled(final RecyclerView.LayoutManager layoutManager) {
        // The manager must be a LinearLayoutManager or the cast throws ClassCastException.
        final LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        if (1 == loadMode) {
            checkLoadMore(lm);
        } else {
            skipCheck(lm);
        }
    }

    private void checkLoadMore(final LinearLayoutManager lm) {
        // set a limit on checking
        long current = System.currentTimeMillis();
        if (current - lastCheckTime >= 1000) {
            // check position ranges
            final int total = lm.getItemCount();
            final int firstVisible = lm.findFirstVisibleItemPosition();
            final int lastVisible = firstVisible + lm.getChildCount();
            // make a factor compensation
            int compensation = threshold <= total ? threshold : (threshold / 2);
            if (lastVisible + compensation >= total) {
                callback.loadMore();
                // update state
                lastCheckTime = current;
            }
        }
    }

    private void skipCheck(final LinearLayoutManager lm) {

    }
}
