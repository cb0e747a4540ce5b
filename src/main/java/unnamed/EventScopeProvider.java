/*
 * Event scoping is off by default; a subclass overrides isEventScopeEnabled to turn it on.
 */
package unnamed;

public abstract class EventScopeProvider {

    public boolean isEventScopeEnabled () {
        return false;
    }

}
