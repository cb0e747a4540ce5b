package unnamed;

/**
 * Number texts for the coin screens.
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    /** A whole number without its fraction: 12.0 gives "12". */
    public static String format(float value) {
        return String.valueOf(Math.round(value));
    }
}
