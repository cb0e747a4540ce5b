package unnamed;

/**
 * Maps each ChatLogger call onto a differently named tracker call. For example, logInfo becomes a
 * connection event and logWarning counts one occurrence.
 */
public class LoggerAdapter implements ChatLogger
{
    AnalyticsTracker tracker;
    
    public LoggerAdapter(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }
    
    @Override
    public void logError(final String s, final Exception ex) {
        this.tracker.logException(s, ex);
    }
    
    @Override
    public void logEvent(final String s) {
        this.tracker.logDebug(s);
    }
    
    @Override
    public void logInfo(final String s, final String s2) {
        this.tracker.logXmppConnectionEvent(s, s2);
    }
    
    @Override
    public void logMessage(final String s, final String s2) {
        this.tracker.logHandledError(s, s2);
    }
    
    @Override
    public void logWarning(final String s) {
        this.tracker.logCount(s, 1);
    }
}
