/*
 * Composite lifecycle callback. Each override calls the inherited no-op and then forwards the same
 * arguments to every registered listener, in the order the listeners were added. A listener added
 * twice receives each event twice, and a listener that throws stops delivery to the listeners
 * after it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;

public class LifecycleDispatcher extends ActivityLifecycleBase {
    /**
     * LinkedList iteration is fail-fast, so adding a listener from inside a callback during
     * dispatch throws ConcurrentModificationException.
     */
    private LinkedList<ActivityLifecycleBase> listeners;

    public LifecycleDispatcher() {
        listeners = new LinkedList<ActivityLifecycleBase>();
    }

    /**
     * Listeners cannot be removed, so they stay registered for the dispatcher's lifetime.
     */
    public void addListener(ActivityLifecycleBase item) {
        listeners.add(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onAttach(activity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onStart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onDetach();
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onSaveState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityLifecycleBase dispatcher : listeners) {
            dispatcher.onActivityResult(requestCode, resultCode, data);
        }
    }
}
