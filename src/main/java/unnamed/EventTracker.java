package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's own record of tracked events: the last events with their parameters, and the screen,
 * feed and sort order the user is on. The screen, feed and sort start empty, never null.
 */
public class EventTracker {

    private static final int MAX_EVENTS = 100;

    private static final List<String> events = new ArrayList<>();
    private static String currentScreen = "";
    private static String currentFeed = "";
    private static String sortType = "";

    public static synchronized void trackEvent(String event) {
        record(event);
    }

    public static synchronized void trackEventWithDetail(String event, String detail) {
        record(event + ":" + detail);
    }

    public static synchronized void trackCategoryEvent(String category, String action, String label, Long value) {
        record(category + "/" + action + "/" + label + "=" + value);
    }

    public static synchronized void trackCategoryEventWithParams(String category, String action, String label, Long value, ParamsBuilder params) {
        Map<String, String> map = params == null ? null : params.build();
        record(category + "/" + action + "/" + label + "=" + value + (map == null ? "" : " " + map));
    }

    public static synchronized String getCurrentScreen() {
        return currentScreen;
    }

    public static synchronized String getCurrentFeed() {
        return currentFeed;
    }

    public static synchronized String getSortType() {
        return sortType;
    }

    private static void record(String entry) {
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(entry);
    }
}
