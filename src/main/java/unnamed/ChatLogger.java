package unnamed;

/**
 * Sink for the chat listeners' logs. NoOpChatLogger discards every call.
 */
public interface ChatLogger {
    void logMessage(String s, String s1);

    void logInfo(String s, String s1);

    void logWarning(String s);

    void logEvent(String s);

    void logError(String s, Exception exception);
}
