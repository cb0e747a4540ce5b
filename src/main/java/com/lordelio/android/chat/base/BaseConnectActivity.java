/*
 * Builds four helper objects on create, hands each to addLifecycleHook, and keeps two of them
 * registered on EventBus2 only between onStart and onStop, so those two receive bus events only
 * while the activity is started. The other two are only passed to addLifecycleHook here.
 * Subclasses reach the session-expiry helper through getBaseLoginEventController.
 */
package com.lordelio.android.chat.base;

import android.os.Bundle;

import unnamed.GroupLoginFetcher;
import unnamed.NetworkMonitor;
import unnamed.SessionExpiryHandler;
import unnamed.SocialLoginController;
import unnamed.EventBus2;

/**
 * A base activity that handles:
 * 1) connectivity events
 * 2) Session expiry event (login, token)
 * 3) Group id -> token
 */
public class BaseConnectActivity extends BaseLocationConnectActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = BaseConnectActivity.class.getSimpleName();

    private NetworkMonitor mConnectionController;
    private SocialLoginController mBaseSocialEventController;
    private GroupLoginFetcher mTokenController;
    private SessionExpiryHandler mBaseLoginEventController;

    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the location setup in BaseLocationConnectActivity finishes
        // before any helper is built.
        super.onCreate(savedInstanceState);
        mConnectionController = new NetworkMonitor(this);
        mBaseSocialEventController = new SocialLoginController(this);
        mBaseLoginEventController = new SessionExpiryHandler(this);
        mTokenController = new GroupLoginFetcher(this);
        addLifecycleHook(mTokenController);
        addLifecycleHook(mConnectionController);
        addLifecycleHook(mBaseSocialEventController);
        addLifecycleHook(mBaseLoginEventController);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and undone in onStop, so each start is paired with exactly one
        // unregister.
        EventBus2.register(mBaseSocialEventController);
        EventBus2.register(mBaseLoginEventController);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Each unregister has its own try, so an IllegalArgumentException from the first still
        // lets the second run. The exception is dropped, so onStop does not fail.
        try {
            EventBus2.unregister(mBaseSocialEventController);
        } catch(IllegalArgumentException ex) {

        }

        try {
            EventBus2.unregister(mBaseLoginEventController);
        }  catch(IllegalArgumentException ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public SessionExpiryHandler getBaseLoginEventController() {
        return mBaseLoginEventController;
    }
}
