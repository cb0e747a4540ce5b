/*
 * Child-side counterpart of CountdownTimer. It listens on its key for the parent's refresh
 * request, tells the parent when its list reaches or leaves the top, and announces itself on the
 * key once a layout is set. With an empty or null key it works alone, driving its own
 * SwipeRefreshLayout and posting nothing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import com.squareup.otto.Subscribe;

public class RefreshChildController extends BaseDataHelper implements AbsListView.OnScrollListener {

    private String key = null;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Top offset of the first visible row at the last scroll callback; 0 means at the top.
     */
    private int lastTop = 0;

    public RefreshChildController(String key) {
        this.key = key;
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(key)) {
            EventBus2.register(key, this);
        }
    }

    public void setRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;

        swipeLayout = swipeRefreshLayout;
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(refreshListener);
        }

        // Posts the register event even when the layout is null, so the parent counts this child
        // as registered.
        register();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!TextUtils.isEmpty(key)) {
            EventBus2.unregister(key, this);
        }

        unregister();
    }

    private void unregister() {
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(null);
        }
        swipeLayout = null;
        refreshListener = null;
    }

    private void register() {
        if (hasKey()) {
            EventBus2.post(key, new ChildTabRegisterEvent(key));
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (TextUtils.isEmpty(key)) return;

        // From item index 4 onward nothing is reported, and lastTop keeps its old value.
        if (firstVisibleItem > 3) return;

        final View topItem = absListView.getChildAt(0);
        if (topItem == null) {
            return;
        }

        final int top =  topItem.getTop();

        // Report only when the list reaches or leaves the top
        if ((lastTop == 0 && top != 0) || (lastTop != 0 && top == 0)) {
            EventBus2.post(key, new ChildTabScrollEvent(key, top));
        }
        // Example: lastTop 0 and top -12 posts a leave event; lastTop -12 and top -30 posts
        // nothing; lastTop -30 and top 0 posts a reach event.
        lastTop = top;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // NO ACTION
    }

    @Subscribe
    public void onParentSwipeOnRefreshEvent(ParentSwipeRefreshEvent event) {
        // With no listener there is nothing to run, so the spinner is turned off at once.
        if (refreshListener == null) {
            setRefreshing(false);
        } else {
            refreshListener.onRefresh();
        }
    }
    /**
     * With a key, the state goes to the parent as a RefreshStateEvent and sets the parent's
     * layout; the own layout is used only when there is no key.
     */
    public void setRefreshing(boolean refreshing) {
        if (hasKey()) {
            EventBus2.post(key, new RefreshStateEvent(refreshing));
        } else if (swipeLayout != null) {
            swipeLayout.setRefreshing(refreshing);
        }
    }
}
