package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * map implementation has Least recently used behavior and limits size to 50 unique keys
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {

    public LruMap(int initialCapacity) {
        // true selects access order, so reads refresh an entry. Adding a 51st key evicts the least
        // recently used one, whatever initialCapacity is.
        super(initialCapacity, 0.75f, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > 50;
    }
}
