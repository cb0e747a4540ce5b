/*
 * Analytics sink contract covering categorized events with an optional numeric value, named
 * breadcrumbs carrying argument maps, and named counters.
 */
package unnamed;

import java.util.HashMap;

public interface AnalyticsLogger
{
    void log(String category, String action, String label);

    void log(String category, String action, String label, long value);

    void logBreadcrumb(String name, HashMap<String, Object> args);

    void logCount(String name, int amount);
}
