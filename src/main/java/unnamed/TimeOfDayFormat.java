/*
 * Gives each thread its own lazily created SimpleDateFormat for 12-hour time, such as "3:07 PM".
 */
package unnamed;

import java.text.SimpleDateFormat;

final class TimeOfDayFormat extends ThreadLocal<SimpleDateFormat> {
    protected SimpleDateFormat initialValue() {
        return createTimeFormat();
    }

    protected SimpleDateFormat createTimeFormat() {
        return new SimpleDateFormat("h:mm a");
    }
}
