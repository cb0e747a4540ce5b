/*
 * Tracks a lifecycle owner's state and moves the observers in observerMap toward it, one event at
 * a time. handleLifecycleEvent sets the target state and, unless an event is already being handled
 * or observers are being added, runs sync. sync alternates a backward pass, for observers ahead of
 * the target, with a forward pass, for observers behind it, until the eldest and newest observers
 * match the registry. An event that arrives during dispatch only sets newEventOccurred; the
 * running pass stops and sync's loop starts over with the new target. setCurrentState changes the
 * state without any dispatch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

public class LifecycleRegistry extends Lifecycle {
    private SafeIterableMap<Object, ObserverWithState> observerMap
            = new SafeIterableMap<>();
    /**
     * While this is nonzero, handleLifecycleEvent only records that a new event occurred.
     */
    private int addingObserverCount = 0;
    private boolean handlingEvent = false;
    private boolean newEventOccurred = false;

    /**
     * During each callback this holds the lower of the observer's old and new states: the old
     * state when moving up, the new one when moving down.
     */
    private ArrayList<State> parentStates = new ArrayList<>();

    private final LifecycleOwner lifecycleOwner;

    private Lifecycle.State state;

    public LifecycleRegistry(LifecycleOwner provider) {
        lifecycleOwner = provider;
        state = State.INITIALIZED;
    }

    /**
     * Sets the current {@link State} without dispatching any events to the observers.
     *
     * @param state new state
     */
    public void setCurrentState(State state) {
        this.state = state;
    }


    public void handleLifecycleEvent(Lifecycle.Event event) {
        // The state is updated even when dispatch is deferred, so the sync that is already running
        // targets the latest state.
        state = getStateAfter(event);
        // An observer callback that raises another event arrives here with handlingEvent set.
        if (handlingEvent || addingObserverCount != 0) {
            newEventOccurred = true;
            // we will figure out what to do on upper level.
            return;
        }
        handlingEvent = true;
        sync();
        handlingEvent = false;
    }

    private boolean isSynced() {
        // With no observers the registry counts as synced, so an event only updates the state.
        if (observerMap.a() == 0) return true;
        State eldestState = observerMap.d().getValue().state;
        State newestState = observerMap.e().getValue().state;
        // Only the eldest and newest entries are compared; entries between them are not checked.
        return eldestState == newestState && state == newestState;
    }

    private void popParentState() {
        // Pushes and pops are paired around each dispatch, so this never runs on an empty list
        // from those passes.
        parentStates.remove(parentStates.size() - 1);
    }

    private void pushParentState(State state) {
        parentStates.add(state);
    }

    /**
     * Events map to the state they lead into, whichever direction they go; for example, both
     * ON_START and ON_PAUSE give STARTED.
     */
    static State getStateAfter(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return Lifecycle.State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return Lifecycle.State.STARTED;
            case ON_RESUME:
                return Lifecycle.State.RESUMED;
            case ON_DESTROY:
                return Lifecycle.State.DESTROYED;
        }
        throw new IllegalArgumentException("Unexpected event value " + event);
    }

    private static Lifecycle.Event getEventForDownTransition(State state) {
        switch (state) {
            case INITIALIZED:
                throw new IllegalArgumentException();
            case CREATED:
                return Event.ON_DESTROY;
            case STARTED:
                return Event.ON_STOP;
            case RESUMED:
                return Event.ON_PAUSE;
            case DESTROYED:
                throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException("Unexpected state value " + state);
    }

    private static Lifecycle.Event getEventForUpTransition(State state) {
        switch (state) {
            case INITIALIZED:
            case DESTROYED:
                // A DESTROYED observer moves up through ON_CREATE, the same as an INITIALIZED one.
                return Event.ON_CREATE;
            case CREATED:
                return Event.ON_START;
            case STARTED:
                return Event.ON_RESUME;
            case RESUMED:
                throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException("Unexpected state value " + state);
    }

    private void forwardPass() {
        Iterator<Map.Entry<Object, ObserverWithState>> iterator = observerMap.c();
        // The pass stops early when a nested event arrives, and sync's loop then takes over.
        while (iterator.hasNext() && !newEventOccurred) {
            Map.Entry<Object, ObserverWithState> entry = iterator.next();
            ObserverWithState observer = entry.getValue();
            // Each loop step moves one state. For example, INITIALIZED with target RESUMED
            // dispatches ON_CREATE, then ON_START, then ON_RESUME.
            while (observer.state.compareTo(state) < 0 && !newEventOccurred
                    && observerMap.a(entry.getKey())) {
                pushParentState(observer.state);
                observer.dispatchEvent(lifecycleOwner, getEventForUpTransition(observer.state));
                popParentState();
            }
        }
    }

    private void backwardPass() {
        Iterator<Map.Entry<Object, ObserverWithState>> iterator = observerMap.b();
        while (iterator.hasNext() && !newEventOccurred) {
            Map.Entry<Object, ObserverWithState> entry = iterator.next();
            ObserverWithState observer = entry.getValue();
            while (observer.state.compareTo(state) > 0 && !newEventOccurred
                    && observerMap.a(entry.getKey())) {
                // For example, RESUMED with target CREATED dispatches ON_PAUSE, then ON_STOP.
                Event event = getEventForDownTransition(observer.state);
                pushParentState(getStateAfter(event));
                observer.dispatchEvent(lifecycleOwner, event);
                popParentState();
            }
        }
    }

    private void sync() {
        while (!isSynced()) {
            // The flag is cleared so that the passes of this round run until another nested event
            // arrives.
            newEventOccurred = false;
            // no need to check eldest for nullability, because isSynced does it for us.
            if (state.compareTo(observerMap.d().getValue().state) < 0) {
                backwardPass();
            }
            Map.Entry<Object, ObserverWithState> newest = observerMap.e();
            // The forward pass is skipped when the backward pass was cut short by a nested event.
            if (!newEventOccurred && newest != null
                    && state.compareTo(newest.getValue().state) > 0) {
                forwardPass();
            }
        }
        // The flag is reset so that the next handleLifecycleEvent does not start with a stale
        // value.
        newEventOccurred = false;
    }

    static State min(State state1, State state2) {
        // Returns the lower of the two states, or state1 when state2 is null.
        return state2 != null && state2.compareTo(state1) < 0 ? state2 : state1;
    }

    static class ObserverWithState {
        State state;
        LifecycleObserver observer;

        void dispatchEvent(LifecycleOwner owner, Event event) {
            State newState = getStateAfter(event);
            // During the callback, a down move already shows the new state (for example ON_PAUSE
            // from RESUMED shows STARTED), while an up move keeps the old state until the callback
            // returns.
            state = min(state, newState);
            observer.a(owner, event);
            state = newState;
        }
    }
}
