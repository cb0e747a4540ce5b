/*
 * Chat logging contract: tagged message and info entries, untagged warnings and events, and tagged
 * exception reports.
 */
package unnamed;

public interface ChatLogger {
    void logMessage(String tag, String message);

    void logInfo(String tag, String message);

    void logWarning(String message);

    void logEvent(String message);

    void logError(String tag, Exception exception);
}
