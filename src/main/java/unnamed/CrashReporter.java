package unnamed;

/**
 * Where a player's failures are reported.
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    public interface CrashListener {
        void onCrash(String message);
    }
}
