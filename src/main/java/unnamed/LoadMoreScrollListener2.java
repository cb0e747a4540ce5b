/*
 * Scroll listener for a post list that posts a RequestPostListLoadMoreEvent, tagged with listKey,
 * on the busKey channel once the visible rows come near the end. Each onScroll call is first
 * passed on to the optional external listener and scroll tracker. The position from the latest
 * onScroll is kept so that the preloader receives it when scrolling becomes idle. Requests are
 * limited to one per 500 ms unless forceLoad is set.
 */
package unnamed;

import android.widget.AbsListView;

import com.lordelio.android.chat.otto.post.RequestPostListLoadMoreEvent;

public class LoadMoreScrollListener2
  implements AbsListView.OnScrollListener
{
  private String busKey;
  private int threshold;
  private boolean forceLoad;
  private String listKey;
  private int firstVisible;
  private int visibleCount;
  private boolean loadEnabled = true;
  long lastLoadTime;
  private PostListScrollTracker scrollCallback;
  private AbsListView.OnScrollListener externalListener;
  private PostPrefetchHelper preloader;
  
  public LoadMoreScrollListener2(String busKey)
  {
    // The default threshold is 20 rows.
    this(20, busKey);
  }
  
  public LoadMoreScrollListener2(int threshold, String busKey)
  {
    this.busKey = busKey;
    this.threshold = threshold;
    // Starting 100 ms in the future means no load-more is sent during the first 600 ms after
    // construction, unless forceLoad is set.
    this.lastLoadTime = (Clock.now() + 100L);
  }
  
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    long now = Clock.now();
    this.firstVisible = firstVisibleItem;
    this.visibleCount = visibleItemCount;
    if (this.externalListener != null) {
      this.externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    if (this.scrollCallback != null) {
      this.scrollCallback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    // Short lists use half the threshold
    int loadThreshold;
    // Example: threshold 20 with 10 items gives 10.
    if (this.threshold > totalItemCount) {
      loadThreshold = this.threshold / 2;
    } else {
      loadThreshold = this.threshold;
    }
    // Loads when the last visible index plus the threshold reaches the total. Example: threshold
    // 20, first 25, visible 6, total 50 gives 20 + 31 = 51 >= 50, so it loads. forceLoad skips
    // only the 500 ms wait, not the position test.
    if (((now - this.lastLoadTime >= 500L) || (this.forceLoad)) && (loadThreshold + (firstVisibleItem + visibleItemCount) >= totalItemCount))
    {
      // The time is stamped before posting, so repeated scroll callbacks within 500 ms do not send
      // duplicate requests.
      this.lastLoadTime = now;
      EventBus2.post(this.busKey, new RequestPostListLoadMoreEvent(this.listKey));
    }
  }
  
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // The saved position is updated only when scrolling stops.
    if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (this.preloader != null)) {
      this.preloader.onPositionChanged(this.firstVisible, this.visibleCount);
    }
  }
  
  public void setForceLoad(boolean forceLoad)
  {
    this.forceLoad = forceLoad;
  }
  
  public void setListKey(String listKey)
  {
    this.listKey = listKey;
  }
  
  public void setPreloader(PostPrefetchHelper preloader)
  {
    this.preloader = preloader;
  }
  
  public void setScrollCallback(PostListScrollTracker scrollCallback)
  {
    this.scrollCallback = scrollCallback;
  }
  
  public void setExternalListener(AbsListView.OnScrollListener externalListener)
  {
    this.externalListener = externalListener;
  }
}
