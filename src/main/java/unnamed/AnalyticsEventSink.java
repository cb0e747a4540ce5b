/*
 * Forwards share-selection callbacks to the analytics tracker: a removed name is logged as a login
 * failure and a selected name as a login event.
 */
package unnamed;

public class AnalyticsEventSink implements ShareSelectionListener
{
    AnalyticsTracker tracker;
    
    public AnalyticsEventSink(final AnalyticsTracker tracker) {
        this.tracker = tracker;
    }
    
    @Override
    public void onNameRemoved(final String name) {
        this.tracker.logGplusLoginFail(name);
    }
    
    @Override
    public void onNameSelected(final String name) {
        this.tracker.logGplusLoginEvent(name);
    }
}
