/*
 * Renders a timestamp as a short label: the time of day for today, the weekday for this week, and
 * the month and day otherwise. A timestamp of 0 maps to emptyText.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeTextFormatter {
    /**
     * Each thread gets its own instance because SimpleDateFormat is not thread-safe; all three use
     * the default locale and time zone.
     */
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeOfDayFormat();
    private static final ThreadLocal<SimpleDateFormat> dayFormat = new DayOfWeekFormat();
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new MonthDayFormat();
    public String emptyText = "";

    public String formatTimestamp(long timestamp) {
        if (timestamp == 0) {
            return emptyText;
        } else {
            Calendar timeMillis = Calendar.getInstance();
            timeMillis.setTimeInMillis(timestamp);
            // The checks run in order, so a timestamp that passes isToday never reaches the
            // weekday check.
            if (CalendarUtils.isToday(timeMillis)) {
                return timeFormat.get().format(timeMillis.getTime());
            } else if (CalendarUtils.isThisWeek(timeMillis)) {
                return dayFormat.get().format(timeMillis.getTime());
            } else {
                return dateFormat.get().format(timeMillis.getTime());
            }
        }
    }
}
