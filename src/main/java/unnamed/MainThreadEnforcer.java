package unnamed;

import com.squareup.otto.Bus;

import android.os.Looper;

/**
 * Throws when the bus is accessed from a thread other than the main thread.
 */
final class MainThreadEnforcer implements ThreadEnforcer {
    @Override
    public void enforce(Bus bus) {
        // A thread without a looper gets null here, which also fails the identity check.
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("Event bus " + bus + " accessed from non-main thread " + Looper.myLooper());
    }

}
