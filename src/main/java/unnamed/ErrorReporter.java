package unnamed;

import android.util.Log;

/**
 * Reports an exception that was caught and survived: to the log, and to the app's analytics once
 * they are set up.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(String message) {
        Log.e(TAG, message);
        AnalyticsTracker tracker = AppController.getInstance().getOmSdk();
        if (tracker != null) {
            tracker.logUnexpectedState(TAG, message);
        }
    }

    public static void report(Exception e) {
        Log.e(TAG, "handled exception", e);
        AnalyticsTracker tracker = AppController.getInstance().getOmSdk();
        if (tracker != null) {
            tracker.logException(TAG, e);
        }
    }
}
