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

    /** The same week, counted from the calendar's first day of the week, also across a new year. */
    public static boolean isThisWeek(Calendar time) {
        Calendar now = Calendar.getInstance();
        Calendar nowStart = startOfWeek(now);
        Calendar timeStart = startOfWeek(time);
        return nowStart.get(Calendar.YEAR) == timeStart.get(Calendar.YEAR)
                && nowStart.get(Calendar.DAY_OF_YEAR) == timeStart.get(Calendar.DAY_OF_YEAR);
    }

    private static Calendar startOfWeek(Calendar c) {
        Calendar start = (Calendar) c.clone();
        int diff = (start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7;
        start.add(Calendar.DAY_OF_MONTH, -diff);
        return start;
    }
}
