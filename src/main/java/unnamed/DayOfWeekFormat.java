/*
 * Gives each thread its own lazily created SimpleDateFormat for abbreviated weekday names, such as
 * "Mon".
 */
package unnamed;

import java.text.SimpleDateFormat;

final class DayOfWeekFormat extends ThreadLocal<SimpleDateFormat> {
    protected SimpleDateFormat initialValue() {
        return createDayFormat();
    }

    protected SimpleDateFormat createDayFormat() {
        return new SimpleDateFormat("EEE");
    }
}
