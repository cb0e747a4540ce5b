/*
 * Compares a sampling id, read once at class load, against a caller's bound: id 3 passes
 * isAtLeast(5).
 */
package unnamed;

public final class FeatureGate {

    private static final int threshold = AppController.getInstance().getUserState().getSamplingId();

    public static boolean isAtLeast(int requiredThreshold) {
        return threshold <= requiredThreshold;
    }

}
