/*
 * Base class for notification fragments. Each lifecycle callback first calls super and then
 * records a breadcrumb, named after the callback and tagged with this fragment's toString, through
 * the session tracker. onAttach initialises the app controller with the application context before
 * its first breadcrumb, since getLogger reaches the tracker through that controller. Subclasses
 * also get shorthand accessors for the host activity and for the app-wide session manager.
 */
package com.lordelio.android.chat.component.group.noti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.lordelio.android.chat.base.BaseActivity;
import com.evmevo.android.lib.morpheus.ui.NotifFragment;

import unnamed.AnalyticsTracker;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.SessionManager;

public abstract class BaseNotifFragment extends NotifFragment {
    private Handler handler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The application context is used rather than the activity, so the controller does not
        // hold on to this activity.
        AppController.getInstance().init2(activity.getApplicationContext());

        handler = new Handler();
        getLogger().logFragmentBreadcrumb("onAttach", this.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLogger().logFragmentBreadcrumb("onCreate", this.toString());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLogger().logFragmentBreadcrumb("onDestroy", this.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        getLogger().logFragmentBreadcrumb("onStart", this.toString());

    }

    @Override
    public void onStop() {
        super.onStop();
        getLogger().logFragmentBreadcrumb("onStop", this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        getLogger().logFragmentBreadcrumb("onResume", this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();

        getLogger().logFragmentBreadcrumb("onPause", this.toString());
    }

    // shorter accessor interface
    public BaseActivity getBaseActivity() {
        // The host is cast to BaseActivity, so a host of another type throws ClassCastException.
        // Before attach or after detach, getActivity is null and so is the result.
        return (BaseActivity) getActivity();
    }

    /**
     * The tracker comes from the app controller, which onAttach initialises; calling this before
     * onAttach depends on the controller having been set up elsewhere.
     */
    public AnalyticsTracker getLogger() {
        return AppController.getInstance().getSessionTracker();
    }

    public SessionManager getNotifSettings() {
        return AppCore.getDefaultInstance().getSessionManager();
    }
}
