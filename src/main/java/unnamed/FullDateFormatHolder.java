package unnamed;

import java.text.SimpleDateFormat;

/**
 * Per-thread formatter for weekday, day, month and 12-hour time with AM/PM.
 */
final class FullDateFormatHolder extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("ccc d MMM h:mm a");
        return dateFormat;
    }
}
