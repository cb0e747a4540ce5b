/*
 * Tracks feed entries by key and which one, if any, is selected. getInstance creates the tracker
 * lazily and registers "worldwide", "myfeed" and "nearme" with no selection; setActive adds
 * entries on demand and marks one selected with a Clock.now() timestamp, and getInactiveKeys
 * reports every known key except the selected one. The tracker's methods are synchronized, and
 * each change calls persist.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedStateTracker {
  private static FeedStateTracker instance;
  /**
   * Static, so entries are shared by every tracker instance, while the selection belongs to each
   * instance.
   */
  private static HashMap<String, FeedEntry> states = new HashMap<>();

  public synchronized static FeedStateTracker getInstance() {
    if (instance == null) {
      instance = new FeedStateTracker();
      // assume all states are inactive unless explicitly active
      instance.setActive("worldwide", false);
      instance.setActive("myfeed", false);
      instance.setActive("nearme", false);
    }

    return instance;
  }

  private FeedEntry selected;

  public synchronized void persist() {
  }

  public synchronized ArrayList<String> getInactiveKeys() {
    ArrayList<String> ret = new ArrayList<>();
    if (states != null) {
      for(Map.Entry<String, FeedEntry> entry : states.entrySet()) {
        String key = entry.getKey();
        FeedEntry value = entry.getValue();

        // Example: after setActive("myfeed", true) the result holds "worldwide" and "nearme", in
        // HashMap order, which is not fixed.
        boolean isSelected = selected != null && TextUtils.equals(selected.key, key);
        if (!isSelected) {
          ret.add(key);
        }
      }
    }
    return ret;
  }

  public synchronized void clearSelection() {
    selected = null;
    persist();
  }

  public synchronized void setActive(String key, boolean isActive) {
    if (states != null) {
      FeedEntry ent = states.get(key);
      if (ent == null) {
        ent = new FeedEntry();
        ent.key = key;
      }

      if (isActive) {
        selected = ent;
        ent.lastActiveTime = Clock.now();
      } else if (selected != null && TextUtils.equals(selected.key, key)) {
        selected = null;
      }

      states.put(key, ent);
      persist();
    }
  }


  public static class FeedEntry {
    public String key;
    public long lastApiUpdateTime = 0;
    public long lastActiveTime = 0;

    @Override
    public String toString() {
      return "[" +
          "key=" + key +
          ", lastApiUpdateTime=" + lastApiUpdateTime +
          ", lastActiveTime=" + lastActiveTime +
          "]";
    }
  }
}
