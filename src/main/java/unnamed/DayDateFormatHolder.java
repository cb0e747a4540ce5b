package unnamed;

import java.text.SimpleDateFormat;

/**
 * Per-thread day-only formatter; its output also decides where date separators go.
 */
final class DayDateFormatHolder extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        // EEE: the same weekday text as Android's stand-alone ccc, which the JVM's java.text (the host) lacks.
        return new SimpleDateFormat("EEE d MMM");
    }
}
