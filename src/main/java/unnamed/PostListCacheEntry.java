/*
 * Mutable holder for one cached post list, with its items, its paging cursor and the timestamp
 * passed to PostListCache.store.
 */
package unnamed;

import java.util.ArrayList;

public class PostListCacheEntry
{
  private String cursor;
  private ArrayList<FeedItem> posts;
  /**
   * Stays 0 until setTimestamp is called.
   */
  private long timestamp = 0L;
  
  public String getCursor()
  {
    return this.cursor;
  }
  
  public ArrayList<FeedItem> getPosts()
  {
    return this.posts;
  }
  
  public long getTimestamp()
  {
    return this.timestamp;
  }
  
  public void setCursor(String cursor)
  {
    this.cursor = cursor;
  }
  
  public void setPosts(ArrayList<FeedItem> posts)
  {
    this.posts = posts;
  }
  
  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public String toString()
  {
    // Requires posts to be set; with a null list the size() call throws a NullPointerException.
    return "postListSize=" + this.posts.size() + ", " + this.timestamp + ", " + this.cursor;
  }
}
