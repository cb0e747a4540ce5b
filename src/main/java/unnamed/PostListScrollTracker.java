/*
 * Tracks list scrolling to drive the new-post indicator. onScrollPosition posts
 * ShowPostListIndicatorEvent with the first visible row once the list is scrolled away from the
 * top, and onScroll posts -1 once scrolling then moves further down. The two methods share
 * firstVisibleItem and the pending flag.
 */
package unnamed;

import android.widget.AbsListView;

import com.lordelio.android.chat.otto.post.ShowPostListIndicatorEvent;

public class PostListScrollTracker extends BaseDataHelper {
    private int firstVisibleItem = 0;
    private boolean indicatorPending = false;
    private String listType;
    private int lastVisibleThreshold = 0;
    private int visibleItemCount = 0;

    public PostListScrollTracker(String listType) {
        this.listType = listType;
    }

    public void onScrollPosition(int firstVisibleItem, int visibleItemCount) {
        if (visibleItemCount > 0) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            // lastVisibleThreshold stays 0, so any first row above 0 counts. Example: first row 2
            // with 4 visible reaches 6 and posts 2, while first row 1 with 3 visible only marks
            // the indicator pending.
            if (firstVisibleItem > this.lastVisibleThreshold) {
                this.indicatorPending = true;
                if (firstVisibleItem + visibleItemCount >= 6) {
                    EventBus2.post(this.listType, new ShowPostListIndicatorEvent(firstVisibleItem));
                }
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Compares with the row saved by onScrollPosition, which this method does not update; -1
        // is posted once for each pending mark.
        if (this.indicatorPending && firstVisibleItem > this.firstVisibleItem) {
            this.indicatorPending = false;
            EventBus2.post(this.listType, new ShowPostListIndicatorEvent(-1));
        }
    }
}
