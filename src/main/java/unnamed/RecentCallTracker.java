/*
 * Says whether a key was last seen within a time window, and records the current time for that key
 * on every call.
 */
package unnamed;

import java.util.HashMap;

public class RecentCallTracker {

    public static HashMap<String, Long> lastCallTimes;

    public static boolean isRecentlyCalled(String key) {
        return isRecentlyCalled(key, 500L);
    }

    public static synchronized boolean isRecentlyCalled(String key, long differenceInTimeMs) {
        boolean result = false;
        if (null == lastCallTimes) {
            lastCallTimes = new HashMap<>();
        }

        Long lastCallTime = lastCallTimes.get(key);
        // The time is stored even when the answer is true, so with the 500 window, calls at 0, 300
        // and 900 give false, true, false.
        lastCallTimes.put(key, Clock.now());
        if (null == lastCallTime) {
            result = false;
        } else {
            result = (Clock.elapsedSince(lastCallTime) < differenceInTimeMs);
        }
        return result;
    }
}
