/*
 * Lets objects follow an AppCompat activity's lifecycle by dispatching each callback to a
 * LifecycleDispatcher. The state field records how far the activity has come, and addLifecycleHook
 * uses it to replay missed callbacks to a late hook, along with the bundle saved from onCreate.
 * Setup callbacks reach hooks after super and teardown callbacks before it, so hooks see the
 * activity already started on the way up and not yet stopped on the way down.
 */
package com.evmevo.android.lib.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.ActivityLifecycleBase;
import unnamed.LifecycleDispatcher;

/**
 * AppCompat activity that forwards its lifecycle to the hooks added with addLifecycleHook, in
 * the order they were added. A hook added late is first brought up to the activity's state.
 */
public abstract class LifecycleHookActionBarActivity extends AppCompatActivity {

    /**
     * Ordered so the >= tests in addLifecycleHook replay every step up to the current one. There
     * is no attached step, because onAttach goes out together with onCreate.
     */
    private static final int INITIAL = 0;
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;

    private final LifecycleDispatcher hooks = new LifecycleDispatcher();
    private int state = INITIAL;
    /**
     * The bundle passed to onCreate, kept so a late hook's onCreate gets the same one; it may be
     * null.
     */
    private Bundle savedState;

    public void addLifecycleHook(ActivityLifecycleBase hook) {
        hooks.addListener(hook);
        // Replays missed steps in order: a hook added while RESUMED gets onAttach, onCreate,
        // onStart and onResume, while one added after onPause gets only up to onStart.
        if (state >= CREATED) {
            hook.onAttach(this);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        state = CREATED;
        hooks.onAttach(this);
        hooks.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        state = STARTED;
        hooks.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        state = RESUMED;
        hooks.onResume();
    }

    @Override
    protected void onPause() {
        // state drops before the hooks run, so a hook added from inside a hook's onPause is not
        // given onResume.
        state = STARTED;
        hooks.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        state = CREATED;
        hooks.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        state = INITIAL;
        hooks.onDestroy();
        hooks.onDetach();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        hooks.onSaveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hooks.onActivityResult(requestCode, resultCode, data);
    }
}
