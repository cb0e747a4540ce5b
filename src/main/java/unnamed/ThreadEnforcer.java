package unnamed;

import com.squareup.otto.Bus;

/**
 * Both shared instances are created once, when the interface is first initialized.
 */
public interface ThreadEnforcer {
    /** Allows access from any thread. */
    ThreadEnforcer ANY = new AnyThreadEnforcer();
    /** Allows access only from the main thread. */
    ThreadEnforcer MAIN = new MainThreadEnforcer();

    /** Checks access to the given bus from the current thread. */
    void enforce(Bus bus);
}
