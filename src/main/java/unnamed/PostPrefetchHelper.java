package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Follows the scroll position over posts, saving the current post's order key under listKey and
 * scopeKey.
 */
public class PostPrefetchHelper
  extends BaseDataHelper
{
  private int lastPosition = 0;
  private int pageOffsetCounter = 0;
  private ArrayList<FeedItem> posts;
  private int lastPrefetched = -1;
  private String listKey;
  /**
   * Subtracted from list positions before indexing posts.
   */
  private int offset = 0;
  private String scopeKey;
  private String externalScope;
  
  public PostPrefetchHelper(String paramString1, String paramString2, ArrayList<FeedItem> paramArrayList, String paramString3)
  {
    this.listKey = paramString1;
    this.scopeKey = paramString2;
    this.posts = paramArrayList;
    this.externalScope = paramString3;
  }
  
  public void setOffset(int paramInt)
  {
    this.offset = paramInt;
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
  
  public void onPositionChanged(int paramInt1, int paramInt2)
  {
    // Missing or empty list: nothing is saved and lastPosition stays unchanged.
    if ((this.posts == null) || (this.posts.size() == 0)) {
      return;
    }
    // Without a listKey nothing is saved, but lastPosition is still updated.
    if (!TextUtils.isEmpty(this.listKey))
    {
      // Must run before lastPosition is updated below, since it compares against the previous
      // position.
      prefetchNearby(paramInt1, paramInt2);
      try
      {
        if (this.posts.size() > paramInt1 - this.offset)
        {
          // Clamp the offset-adjusted position into the list bounds
          int i = paramInt1 - this.offset;
          FeedItem localFeedItem;
          // Example: offset 2 and position 1 give index -1, so the first post is used.
          if (i < 0) {
            localFeedItem = this.posts.get(0);
          } else if (i >= this.posts.size()) {
            localFeedItem = this.posts.get(this.posts.size() - 1);
          } else {
            localFeedItem = this.posts.get(i);
          }
          if (localFeedItem != null) {
            getAccountStore().setListLastViewDbId(this.listKey, this.scopeKey, localFeedItem.getTimestamp());
          }
        }
      }
      catch (Exception localException) {}
    }
    this.lastPosition = paramInt1;
  }
  
  public void prefetchNearby(int paramInt1, int paramInt2)
  {
    // Same position as last time: nothing to collect.
    if (paramInt1 == this.lastPosition) {
      return;
    }
    try
    {
      // Collects up to 20 neighbouring posts in the scroll direction; the list is not used further
      ArrayList localArrayList = new ArrayList();
      FeedItem localFeedItem;
      if (paramInt1 > this.lastPosition)
      {
        // Downward scroll starts after the visible rows: first 10, visible 5 gives indices 15 to
        // 34.
        int j = paramInt1 + paramInt2;
        for (int i = j; (i < j + 20) && (i < this.posts.size()); i++)
        {
          localFeedItem = this.posts.get(i);
          if (localFeedItem != null) {
            localArrayList.add(localFeedItem);
          }
        }
      } else {
        // Upward scroll walks back from the row above: first 30 gives indices 29 down to 10.
        for (int i = paramInt1 - 1; (i > 0) && (i > paramInt1 - 20 - 1); i--)
        {
          localFeedItem = this.posts.get(i);
          if (localFeedItem != null) {
            localArrayList.add(localFeedItem);
          }
        }
      }
    }
    catch (Exception localException) {}
  }
}
