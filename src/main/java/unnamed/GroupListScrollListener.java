/*
 * Posts a load-more request when a list scroll reaches the last item, at most once per 100 ms.
 */
package unnamed;

import android.widget.AbsListView;

import com.lordelio.android.chat.otto.post.RequestGroupListLoadMoreEvent;

public class GroupListScrollListener implements AbsListView.OnScrollListener {
    long lastEventTime;
    private String groupKey;

    public GroupListScrollListener(String groupKey) {
        this.groupKey = groupKey;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long now = Clock.currentTimeMillis();
        // lastEventTime only moves when a request is posted. Example: first 10, visible 5, total
        // 15 gives 15 >= 15, so the request fires.
        if (now - lastEventTime >= 100) {
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                lastEventTime = now;
                EventBus2.post(new RequestGroupListLoadMoreEvent());
            }
        }
    }
}
