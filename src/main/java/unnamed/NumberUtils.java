/*
 * Abbreviates a count to at most one decimal with a K, M or B suffix.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * Short forms of large counts: 25000 gives "25K", 1250000 gives "1.3M".
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static String formatCompact(double value) {
        DecimalFormat format = new DecimalFormat("0.#");
        double abs = Math.abs(value);
        // Each threshold sits 50 below the next unit, so 999950 gives "1M" and not "1000K", while
        // 999949 gives "999.9K".
        if (abs >= 999950000d) {
            return format.format(value / 1000000000d) + "B";
        } else if (abs >= 999950d) {
            return format.format(value / 1000000d) + "M";
        } else if (abs >= 1000d) {
            return format.format(value / 1000d) + "K";
        }
        return format.format(value);
    }
}
