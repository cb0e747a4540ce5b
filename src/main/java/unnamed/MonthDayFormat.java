/*
 * Gives each thread its own lazily created SimpleDateFormat for a short month and day, such as
 * "Jan 5".
 */
package unnamed;

import java.text.SimpleDateFormat;

final class MonthDayFormat extends ThreadLocal<SimpleDateFormat> {
    protected SimpleDateFormat initialValue() {
        return createDateFormat();
    }

    protected SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("MMM d");
    }
}
