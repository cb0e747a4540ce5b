/*
 * Event scope provider that reports event scope as always enabled.
 */
package unnamed;

public final class EnabledEventScopeProvider extends EventScopeProvider {

    @Override
    public boolean isEventScopeEnabled() {
        return true;
    }

}
