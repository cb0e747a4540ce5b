/*
 * Stores text layouts by string key in an LruCache that all instances share, created on first use.
 */
package unnamed;

import android.text.Layout;
import android.util.LruCache;

public class TextLayoutCache {

  /**
   * Because the cache is static, the maxSize of whichever instance first calls getCache sets the
   * entry limit for all instances.
   */
  private static LruCache<String, LayoutEntry> cache;
  private int maxSize;

  public TextLayoutCache(int maxSize) {
    this.maxSize = maxSize;
  }

  private LruCache<String, LayoutEntry> getCache() {
    if (cache == null) {
      cache = new LruCache<String, LayoutEntry>(maxSize);
    }
    return cache;
  }

  public void putLayout(String key, LayoutEntry layout) {
    getCache().put(key, layout);
  }

  public LayoutEntry getLayout(String key) {
    return getCache().get(key);
  }

  /**
   * Value stored per key: a layout with its source string, display string and truncation flag.
   */
  public static class LayoutEntry {

    public String source;
    public String displayText;
    public boolean truncated = false;
    public Layout layout;

    public LayoutEntry(String source, String displayText, boolean truncated, Layout layout) {
      this.source = source;
      this.displayText = displayText;
      this.truncated = truncated;
      this.layout = layout;
    }
  }
}
