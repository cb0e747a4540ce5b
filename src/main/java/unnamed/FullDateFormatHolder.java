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
        // EEE: the same weekday text as Android's stand-alone ccc, which the JVM's java.text (the host) lacks.
        return new SimpleDateFormat("EEE d MMM h:mm a");
    }
}
