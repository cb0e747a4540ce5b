/*
 * Adapts the ChatLogger interface onto AnalyticsTracker, with one tracker call per log level.
 * Errors become exceptions, events become debug lines, info becomes connection events, messages
 * become handled errors, and each warning adds a count of one.
 */
package unnamed;

public class LoggerAdapter implements ChatLogger
{
    AnalyticsTracker tracker;
    
    public LoggerAdapter(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }
    
    @Override
    public void logError(final String tag, final Exception ex) {
        this.tracker.logException(tag, ex);
    }
    
    @Override
    public void logEvent(final String message) {
        this.tracker.logDebug(message);
    }
    
    @Override
    public void logInfo(final String tag, final String message) {
        this.tracker.logXmppConnectionEvent(tag, message);
    }
    
    @Override
    public void logMessage(final String tag, final String message) {
        this.tracker.logHandledError(tag, message);
    }
    
    @Override
    public void logWarning(final String message) {
        this.tracker.logCount(message, 1);
    }
}
