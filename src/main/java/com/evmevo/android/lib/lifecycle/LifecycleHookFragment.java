/*
 * Gives a support fragment the same hook mechanism as the activity, with a separate ATTACHED step,
 * because a fragment is attached to its activity before onCreate and detached after onDestroy. The
 * state and attachedActivity fields let addLifecycleHook replay onAttach, onCreate, onStart and
 * onResume to a late hook. Setup callbacks reach hooks after super and teardown callbacks before
 * it.
 */
package com.evmevo.android.lib.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.ActivityLifecycleBase;
import unnamed.LifecycleDispatcher;

/**
 * Support fragment that forwards its lifecycle to the hooks added with addLifecycleHook, in the
 * order they were added. A hook added late (usually in onCreate) is first brought up to the
 * fragment's state.
 */
public class LifecycleHookFragment extends Fragment {

    private static final int INITIAL = 0;
    private static final int ATTACHED = 1;
    private static final int CREATED = 2;
    private static final int STARTED = 3;
    private static final int RESUMED = 4;

    private final LifecycleDispatcher hooks = new LifecycleDispatcher();
    private int state = INITIAL;
    /**
     * Kept from onAttach so a late hook is attached to the same activity; it is null before
     * onAttach and after onDetach.
     */
    private Activity attachedActivity;
    private Bundle savedState;

    public void addLifecycleHook(ActivityLifecycleBase hook) {
        hooks.addListener(hook);
        // Each step up to state is replayed in order. A hook added in onCreate gets onAttach with
        // the stored activity and onCreate with the saved bundle right away, then onStart and
        // onResume as they happen.
        if (state >= ATTACHED) {
            hook.onAttach(attachedActivity);
        }
        if (state >= CREATED) {
            hook.onCreate(savedState);
        }
        if (state >= STARTED) {
            hook.onStart();
        }
        if (state >= RESUMED) {
            hook.onResume();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
        state = ATTACHED;
        hooks.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        state = CREATED;
        hooks.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        state = STARTED;
        hooks.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        state = RESUMED;
        hooks.onResume();
    }

    @Override
    public void onPause() {
        state = STARTED;
        hooks.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        state = CREATED;
        hooks.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Falls back to ATTACHED rather than INITIAL, so a hook added between destroy and detach
        // receives only onAttach.
        state = ATTACHED;
        hooks.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        state = INITIAL;
        hooks.onDetach();
        // Dropped after the hooks detach, so the fragment holds no reference to an activity it has
        // left.
        attachedActivity = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        hooks.onSaveState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hooks.onActivityResult(requestCode, resultCode, data);
    }
}
