package unnamed;

import java.util.ArrayList;

/**
 * Holds post lists by key in a 20-entry LruMap; every access locks the map.
 */
public class PostListCache
{
  private static final LruMap<String, PostListCacheEntry> cache = new LruMap(20);
  
  public static PostListCacheEntry get(String paramString)
  {
    synchronized (cache)
    {
      boolean bool = cache.containsKey(paramString);
      PostListCacheEntry localPostListCacheEntry = null;
      // A missing key returns null.
      if (bool) {
        localPostListCacheEntry = (PostListCacheEntry)cache.get(paramString);
      }
      return localPostListCacheEntry;
    }
  }
  
  public static void remove(String paramString)
  {
    synchronized (cache)
    {
      if (cache.containsKey(paramString)) {
        cache.remove(paramString);
      }
      return;
    }
  }
  
  public static void store(String paramString1, ArrayList<FeedItem> paramArrayList, String paramString2, long paramLong)
  {
    synchronized (cache)
    {
      PostListCacheEntry localPostListCacheEntry;
      // An existing entry is updated in place, so holders of it see the new posts, cursor and
      // timestamp; put runs either way.
      if (cache.containsKey(paramString1)) {
        localPostListCacheEntry = (PostListCacheEntry)cache.get(paramString1);
      } else {
        localPostListCacheEntry = new PostListCacheEntry();
      }
      localPostListCacheEntry.setPosts(paramArrayList);
      localPostListCacheEntry.setCursor(paramString2);
      localPostListCacheEntry.setTimestamp(paramLong);
      cache.put(paramString1, localPostListCacheEntry);
      return;
    }
  }
}
