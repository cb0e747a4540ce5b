package unnamed;

import com.squareup.otto.Bus;

/** Allows access from any thread. */
final class NoOpEventBus implements EventBus3 {
    /**
     * This never throws, so a post from any thread is accepted.
     */
    @Override
    public void post(Bus busEvent) {}
}
