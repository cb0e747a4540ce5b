package unnamed;

import com.squareup.otto.Bus;

/**
 * Both shared instances are created once, when the interface is first initialized.
 */
public interface EventBus3 {
    /** Allows access from any thread. */
    EventBus3 noOp = new NoOpEventBus();
    /** Allows access only from the main thread. */
    EventBus3 mainThread = new MainThreadEventBus();

    /** Checks access to the given bus from the current thread. */
    void post(Bus busEvent);
}
