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
        final SimpleDateFormat dateFormat = new SimpleDateFormat("ccc d MMM");
        return dateFormat;
    }
}
