/*
 * Implements ChatLogger with five methods that all do nothing, so every call is discarded without
 * output or side effect.
 */
package unnamed;

public class NoOpChatLogger implements ChatLogger {
    @Override
    public void logMessage(String tag, String message) {

    }

    @Override
    public void logInfo(String tag, String message) {

    }

    @Override
    public void logWarning(String message) {

    }

    @Override
    public void logEvent(String message) {

    }

    @Override
    public void logError(String message, Exception exception) {

    }
}
