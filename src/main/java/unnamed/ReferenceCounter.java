/*
 * Counts uses per string key; a key counts as in use while its count is above zero.
 */
package unnamed;

import java.util.HashMap;

public class ReferenceCounter {
    private HashMap<String, Integer> counts = new HashMap<String, Integer>();

    public void increment(String key) {
        counts.put(key, valueOrZero(counts.get(key)) + 1);
    }

    public void decrement(String key) {
        // A missing key counts as 0, so decrementing it stores -1, and the next increment only
        // brings it back to 0.
        counts.put(key, valueOrZero(counts.get(key)) - 1);
    }

    public boolean isInUse(String key) {
        return valueOrZero(counts.get(key)) > 0;
    }

    private int valueOrZero(Integer n) {
        return n == null
                ? 0
                : n;
    }
}
