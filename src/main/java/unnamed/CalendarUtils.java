package unnamed;

import java.util.Calendar;

/**
 * Compares a time with the current day and week, in the device's time zone and calendar.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static boolean isToday(Calendar time) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    /** The same week of the same year, as the calendar counts weeks. */
    public static boolean isThisWeek(Calendar time) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.WEEK_OF_YEAR) == time.get(Calendar.WEEK_OF_YEAR);
    }
}
