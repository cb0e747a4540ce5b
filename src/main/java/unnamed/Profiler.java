/*
 * Times named operations and reports their durations through the app's ApiLogger. startTimer keys
 * each start time by tag plus the current clock reading and returns that key, which the caller
 * must pass back to endTimer. endTimer first purges timers older than five minutes, then removes
 * its own entry and logs the elapsed time. The static map is shared across threads and touched
 * only inside synchronized methods; endTimer and trackTime are not synchronized themselves but
 * call those that are.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Profiler {

    private static HashMap<String, Long> startTimes = new HashMap<>();

    public synchronized static String startTimer(String tag) {
        long nowTime = Clock.now();
        // Appending the time keeps timers with the same tag apart; for example, tag "load" started
        // at 1000 gets the key "load_1000".
        String key = tag + "_" + nowTime;
        startTimes.put(key, nowTime);
        return key;
    }

    public synchronized static Long getStartTime(String tag) {
        Long nowTime = null;
        if (tag != null) {
            try {
                nowTime = startTimes.get(tag);
                if (nowTime == null) {
                    nowTime = null;
                }
            } catch (Exception e) {
            }
        }
        return nowTime;
    }

    public synchronized static void removeTimer(String tag) {
        if (tag != null) {
            try {
                startTimes.remove(tag);
            } catch (Exception e) {
            }
        }
    }

    /**
     * tag must be a key returned by startTimer; a key whose timer has expired or was already ended
     * logs nothing.
     */
    public static void endTimer(String tag, String type, String category) {
        removeExpiredTimers();
        if (tag != null) {
            Long then = getStartTime(tag);
            removeTimer(tag);
            if (then != null) {
                long now = Clock.now();
                ApiLogger analytics = AppCore.getDefaultInstance().getApiLogger();
                if (analytics != null) {
                    // The overall-time entry is written whenever a logger exists. The duration
                    // event is written only for a non-empty category and is named type.category,
                    // with type defaulting to PROFILING; an empty type with category "DB" gives
                    // "PROFILING.DB".
                    analytics.logOverallTime(tag + "\n" + then + " BEG\n" + now + " END [" + (now - then) + "]");
                    if (!TextUtils.isEmpty(category)) {
                        if (TextUtils.isEmpty(type)) {
                            type = "PROFILING";
                        }
                        analytics.logWithDuration("", (TextUtils.isEmpty(type) ? "PROFILING" : type) + "." + category, now - then);
                    }
                }
            }
        }
    }

    /**
     * Logs a duration the caller measured itself, using the same naming rules as endTimer but no
     * stored timer.
     */
    public static void trackTime(String tag, String type, String category, long time) {
        if (tag != null) {
            ApiLogger analytics = AppCore.getDefaultInstance().getApiLogger();
            if (analytics != null) {
                analytics.logOverallTime(tag + " track: " + time);
                if (!TextUtils.isEmpty(category)) {
                    if (TextUtils.isEmpty(type)) {
                        type = "PROFILING";
                    }
                    analytics.logWithDuration("", (TextUtils.isEmpty(type) ? "PROFILING" : type) + "." + category, time);
                }
            }
        }
    }

    public synchronized static void removeExpiredTimers() {
        Iterator<Map.Entry<String, Long>> iter = startTimes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Long> entry = iter.next();
            Long nowTime = entry.getValue();
            // Remove the timer if it is 5mins old
            if (nowTime != null && Clock.elapsedSince(nowTime) > (5 * 60 * 1000)) {
                iter.remove();
            }
        }
    }

}
