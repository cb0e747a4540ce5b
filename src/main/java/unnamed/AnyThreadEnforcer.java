package unnamed;

import com.squareup.otto.Bus;

/** Allows access from any thread. */
final class AnyThreadEnforcer implements ThreadEnforcer {
    /**
     * This never throws, so a post from any thread is accepted.
     */
    @Override
    public void enforce(Bus bus) {}
}
