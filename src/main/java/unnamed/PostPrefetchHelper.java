/*
 * Tracks the list position that LoadMoreScrollListener2 reports when scrolling becomes idle. For a
 * non-empty list with a list key, it saves the timestamp of the first visible post in the account
 * store under listKey and scopeKey, after subtracting offset from the adapter position.
 * lastPosition keeps the previous first-visible position so prefetchNearby can tell which way the
 * user scrolled.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public class PostPrefetchHelper
  extends BaseDataHelper
{
  private int lastPosition = 0;
  private int pageOffsetCounter = 0;
  private ArrayList<FeedItem> posts;
  private int lastPrefetched = -1;
  private String listKey;
  private int offset = 0;
  private String scopeKey;
  private String externalScope;
  
  public PostPrefetchHelper(String listKey, String scopeKey, ArrayList<FeedItem> posts, String externalScope)
  {
    this.listKey = listKey;
    this.scopeKey = scopeKey;
    this.posts = posts;
    this.externalScope = externalScope;
  }
  
  public void setOffset(int offset)
  {
    this.offset = offset;
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
  
  public void onPositionChanged(int firstVisible, int visibleCount)
  {
    if ((this.posts == null) || (this.posts.size() == 0)) {
      return;
    }
    if (!TextUtils.isEmpty(this.listKey))
    {
      prefetchNearby(firstVisible, visibleCount);
      try
      {
        // Positions at or past the end are skipped; a negative index is clamped to the first post.
        // Example: offset 2 and firstVisible 1 give -1, so posts[0] is used.
        if (this.posts.size() > firstVisible - this.offset)
        {
          // Clamp the offset-adjusted position into the list bounds
          int i = firstVisible - this.offset;
          FeedItem item;
          if (i < 0) {
            item = this.posts.get(0);
          } else if (i >= this.posts.size()) {
            item = this.posts.get(this.posts.size() - 1);
          } else {
            item = this.posts.get(i);
          }
          if (item != null) {
            getAccountStore().setListLastViewDbId(this.listKey, this.scopeKey, item.getTimestamp());
          }
        }
      }
      catch (Exception e) {}
    }
    // Updated after prefetchNearby so the comparison uses the earlier position; this happens even
    // when listKey is empty.
    this.lastPosition = firstVisible;
  }
  
  public void prefetchNearby(int firstVisible, int visibleCount)
  {
    // An unchanged position means no scroll happened, so nothing is collected.
    if (firstVisible == this.lastPosition) {
      return;
    }
    try
    {
      // Collects up to 20 neighbouring posts in the scroll direction; the list is not used further
      ArrayList nearby = new ArrayList();
      FeedItem item;
      if (firstVisible > this.lastPosition)
      {
        // Scrolling down: with first 10 and visible 5, indices 15 to 34 are read, stopping at the
        // list size.
        int j = firstVisible + visibleCount;
        for (int i = j; (i < j + 20) && (i < this.posts.size()); i++)
        {
          item = this.posts.get(i);
          if (item != null) {
            nearby.add(item);
          }
        }
      } else {
        // Scrolling up: with first 30, indices 29 down to 10 are read; i > 0 means index 0 is
        // never read.
        for (int i = firstVisible - 1; (i > 0) && (i > firstVisible - 20 - 1); i--)
        {
          item = this.posts.get(i);
          if (item != null) {
            nearby.add(item);
          }
        }
      }
    }
    catch (Exception e) {}
  }
}
