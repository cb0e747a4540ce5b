/*
 * Routes events to EventBus2 in one of two ways: keyed, so only that scope receives them, or
 * through the default bus instance with the key ignored. The provider given to configure decides
 * which. configure must run before any post method, because each post method calls
 * instance.scopeProvider.
 */
package unnamed;

/**
 * This class is singleton
 */
public final class EventBusFacade {

    private final static EventBusFacade instance = new EventBusFacade();

    public final static EventBusFacade getInstance () {
        return instance;
    }

    /**
     * A provider which to identify if we have to use scope when fire event
     */
    private EventScopeProvider scopeProvider;
    private boolean scopeEnabled;

    private EventBusFacade() {}

    /**
     * The post methods consult scopeProvider.isEventScopeEnabled(); enableEventScope is only
     * stored in scopeEnabled.
     */
    public void configure(EventScopeProvider scopeProvider, boolean enableEventScope) {
        this.scopeProvider = scopeProvider;
        this.scopeEnabled = enableEventScope;
    }


    public static void postEvent(String key, Object event) {
        // In scoped mode the key selects the receivers. In unscoped mode every subscriber of the
        // default bus gets the event.
        if (instance.scopeProvider.isEventScopeEnabled()) {
            EventBus2.post(key, event);
        } else {
            EventBus2.getInstance().post(event);
        }
    }

    public static void postStickyEvent(String key, Object event) {
        if (instance.scopeProvider.isEventScopeEnabled()) {
            // In scoped mode a key is required, so a null key fails fast here and never reaches
            // EventBus2.
            if (null == key) {
                throw new IllegalArgumentException("You have turned on event scope when firing event, it can't be null");
            }
            EventBus2.postSticky(key, event);
        } else {
            EventBus2.getInstance().postSticky(event);
        }
    }

    public static void postOrderedEvent(String key, Object event) {
        if (instance.scopeProvider.isEventScopeEnabled()) {
            if (null == key) {
                throw new IllegalArgumentException("You have turned on event scope when firing event, it can't be null");
            }
            EventBus2.postOrdered(key, event);
        } else {
            EventBus2.getInstance().postOrdered(event);
        }
    }
}
