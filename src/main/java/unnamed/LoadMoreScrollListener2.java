package unnamed;

import android.widget.AbsListView;

import com.lordelio.android.chat.otto.post.RequestPostListLoadMoreEvent;

/**
 * Posts a load-more request on busKey when the last visible row is within threshold rows of the
 * end, at most once per 500 ms unless forced.
 */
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
  
  public LoadMoreScrollListener2(String paramString)
  {
    // Default threshold is 20 rows.
    this(20, paramString);
  }
  
  public LoadMoreScrollListener2(int paramInt, String paramString)
  {
    this.busKey = paramString;
    this.threshold = paramInt;
    // Starting 100 ms ahead means no load fires until about 600 ms after construction, unless
    // forceLoad is set.
    this.lastLoadTime = (Clock.now() + 100L);
  }
  
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    long l = Clock.now();
    this.firstVisible = paramInt1;
    this.visibleCount = paramInt2;
    if (this.externalListener != null) {
      this.externalListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
    }
    if (this.scrollCallback != null) {
      this.scrollCallback.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
    }
    // Short lists use half the threshold
    int i;
    if (this.threshold > paramInt3) {
      i = this.threshold / 2;
    } else {
      i = this.threshold;
    }
    // Example: threshold 20, first 75, visible 6, total 100: 20 + 81 >= 100, so a load fires.
    if (((l - this.lastLoadTime >= 500L) || (this.forceLoad)) && (i + (paramInt1 + paramInt2) >= paramInt3))
    {
      this.lastLoadTime = l;
      EventBus2.post(this.busKey, new RequestPostListLoadMoreEvent(this.listKey));
    }
  }
  
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // State 0 is SCROLL_STATE_IDLE, so the saved position is updated only when scrolling stops.
    if ((paramInt == 0) && (this.preloader != null)) {
      this.preloader.onPositionChanged(this.firstVisible, this.visibleCount);
    }
  }
  
  public void setForceLoad(boolean paramBoolean)
  {
    this.forceLoad = paramBoolean;
  }
  
  public void setListKey(String paramString)
  {
    this.listKey = paramString;
  }
  
  public void setPreloader(PostPrefetchHelper paramPostPrefetchHelper)
  {
    this.preloader = paramPostPrefetchHelper;
  }
  
  public void setScrollCallback(PostListScrollTracker paramPostListScrollTracker)
  {
    this.scrollCallback = paramPostListScrollTracker;
  }
  
  public void setExternalListener(AbsListView.OnScrollListener paramOnScrollListener)
  {
    this.externalListener = paramOnScrollListener;
  }
}
