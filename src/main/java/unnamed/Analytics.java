package unnamed;

import android.util.Log;

/**
 * Diagnostics of the comments module: unreadable server replies, list events and screens, sent
 * to the log.
 */
public final class Analytics {

    private static final String TAG = "Comments";

    private Analytics() {
    }

    public static void logUnexpectedJson(String json) {
        Log.w(TAG, "unexpected json: " + json);
    }

    public static void logParseError(String message, String json) {
        Log.w(TAG, "parse error: " + message + " in " + json);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event: " + event);
    }

    public static void trackScreen(String screen) {
        Log.i(TAG, "screen: " + screen);
    }
}
