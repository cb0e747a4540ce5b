/*
 * Process-wide cache of post lists keyed by string, held in a static LruMap created with capacity
 * 20. Every access locks on the map. store reuses an existing entry and overwrites its posts,
 * cursor and timestamp, so anyone holding that entry sees the new values.
 */
package unnamed;

import java.util.ArrayList;

public class PostListCache
{
  private static final LruMap<String, PostListCacheEntry> cache = new LruMap(20);
  
  public static PostListCacheEntry get(String key)
  {
    synchronized (cache)
    {
      // A key that is not present yields null.
      boolean cached = cache.containsKey(key);
      PostListCacheEntry entry = null;
      if (cached) {
        entry = cache.get(key);
      }
      return entry;
    }
  }
  
  public static void remove(String key)
  {
    synchronized (cache)
    {
      if (cache.containsKey(key)) {
        cache.remove(key);
      }
      return;
    }
  }
  
  public static void store(String key, ArrayList<FeedItem> posts, String cursor, long timestamp)
  {
    synchronized (cache)
    {
      PostListCacheEntry entry;
      if (cache.containsKey(key)) {
        entry = cache.get(key);
      } else {
        entry = new PostListCacheEntry();
      }
      // The list is stored by reference, so later changes to the caller's list show up in the
      // cache.
      entry.setPosts(posts);
      entry.setCursor(cursor);
      entry.setTimestamp(timestamp);
      cache.put(key, entry);
      return;
    }
  }
}
