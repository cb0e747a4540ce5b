/*
 * Measures named multi-step operations, keeping one tracker per name in a static registry. start
 * records a "begin" mark, mark adds labelled timestamps from the elapsed-realtime clock, and end
 * or cancel closes the run. Closing sends each step's gap and the total to the analytics tracker
 * and writes a text breakdown to the logger; end also reports the total to Profiler under the
 * name's trace. Between startCollecting and logAverageDelay, the totals of closed runs are
 * gathered and their integer mean goes to the debug log.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lordelio.android.library.rlogger.RLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PerformanceTracker {
    private final String name;
    private final Tracker tracker;
    private final RLogger logger;
    private final List<Long> timestamps = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private boolean started;
    private static final Map<String, PerformanceTracker> trackers = new HashMap<>();

    /**
     * Holds the trace name that Profiler.startTimer returned when each tracker was first created;
     * logOverall reads it.
     */
    private static final Map<String, String> traceNames = new HashMap<>();

    private static final List<Long> swipeDelays = new ArrayList<>();
    private static boolean collecting = false;

    private PerformanceTracker(String name) {
        this.name = name;
        tracker = AppContext.getInstance().getAnalyticsTracker();
        logger = AppContext.getInstance().getOmSdk().getLogger();
    }

    public static PerformanceTracker getInstance(String name) {
        PerformanceTracker tracker;
        if (trackers.containsKey(name)) {
            tracker = trackers.get(name);
        } else {
            tracker = new PerformanceTracker(name);
            trackers.put(name, tracker);
            // The Profiler trace starts only when a name is first seen.
            traceNames.put(name, Profiler.startTimer(name));
        }
        return tracker;
    }

    public static void clearTrackers() {
        // Only the registry is emptied. The next getInstance for a name builds a new tracker and
        // overwrites its trace name.
        trackers.clear();
    }

    public static void startCollecting() {
        collecting = true;
        swipeDelays.clear();
    }

    public static void logAverageDelay() {
        collecting = false;
        if (!swipeDelays.isEmpty()) {
            long sum = 0;
            for (long delay : swipeDelays) {
                sum += delay;
            }
            double avgDelay = (double) sum / swipeDelays.size();
            Log.d("PerformanceTracker", "PROFILING_ANDROID.PERF_POST_SWIPE TIMESTAMP=" + Clock.now() + " DELAY=" + (int) avgDelay);
        }
    }

    public void start() {
        // A second start during a run is ignored, so earlier marks are kept.
        if (!started) {
            started = true;
            timestamps.clear();
            labels.clear();
            mark("begin");
        }
    }

    public void mark(String label) {
        // Marks outside a started run are dropped.
        if (started) {
            timestamps.add(SystemClock.elapsedRealtime());
            labels.add(label);
        }
    }

    public void cancel() {
        finish("cancel");
    }

    public void end() {
        finish("end");
    }

    private void finish(String label) {
        if (started) {
            mark(label);
            StringBuilder sb = new StringBuilder();
            sb.append(labels.get(0)).append('\n');
            // Sends the gap before each intermediate mark; the gap before the closing mark is
            // covered only by the total. Example: begin at 0, load at 120 and end at 200 sends
            // load=120 and total=200, and logs "begin", "120 ms, load" and "end, 200 ms".
            for (int i = 1; i < timestamps.size() - 1; i++) {
                long value = timestamps.get(i);
                long previousValue = timestamps.get(i - 1);
                sendTiming(labels.get(i), value - previousValue);
                sb.append((value - previousValue) + " ms, " + labels.get(i)).append('\n');
            }

            long total = timestamps.get(timestamps.size() - 1) - timestamps.get(0);
            if (collecting) {
                swipeDelays.add(total);
            }
            if ("end".equals(label)) {
                logOverall(total);
            }
            sendTiming("total", total);

            sb.append(labels.get(timestamps.size() - 1) + ", " + (timestamps.get(timestamps.size() - 1) - timestamps.get(0)) + " ms").append('\n');
            logMessage(sb.toString());

            timestamps.clear();
            labels.clear();
            // Resetting lets the same tracker be started again.
            started = false;
        }
    }

    private void sendTiming(String category, long value) {
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(name)
                .setVariable(category)
                .setLabel(category)
                .setValue(value)
                .build());
    }

    private void logMessage(String message) {
        logger.log(name, "PERFORMANCE", message);
    }

    private void logOverall(long timing) {
        if (traceNames.get(name) != null) Profiler.trackTime(traceNames.get(name), null, "OVERALL." + name, timing);
    }

}
