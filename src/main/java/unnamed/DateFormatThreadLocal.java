/*
 * Gives each thread, on its first get(), its own SimpleDateFormat with the yyyy-MM-dd pattern and
 * US locale.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

}
