package unnamed;

/**
 * Discards every call. Use it where a ChatLogger is required but no output is wanted.
 */
public class NoOpChatLogger implements ChatLogger {
    @Override
    public void logMessage(String s, String s1) {

    }

    @Override
    public void logInfo(String s, String s1) {

    }

    @Override
    public void logWarning(String s) {

    }

    @Override
    public void logEvent(String s) {

    }

    @Override
    public void logError(String s, Exception exception) {

    }
}
