/*
 * Base fragment that logs a breadcrumb for attach, create, start, resume, pause, stop and destroy.
 * It gives subclasses short accessors to app-wide singletons and to helpers owned by the host
 * activity. onAttach initialises AppController with the application context and creates the
 * Handler, so getHandler returns null before attach. Accessors backed by the activity cast
 * getActivity() to BaseActivity, so they need the fragment attached to a BaseActivity. Only the
 * navigator is owned here, and it is created lazily.
 */
package com.lordelio.android.chat.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmevo.android.lib.lifecycle.LifecycleHookFragment;

import unnamed.SessionCache;
import unnamed.LoginGuard;
import unnamed.AppController;
import unnamed.Navigatable;
import unnamed.AnalyticsTracker;
import unnamed.DialogLauncher;
import unnamed.AppNavigator;
import unnamed.NotificationHelper;
import unnamed.AppCore;
import unnamed.SessionManager;
import unnamed.AocSettings;
import unnamed.CoreDataController;
import unnamed.ConnectionConfig;
import unnamed.AppContext;
import unnamed.ChatStore;

public class BaseFragment extends LifecycleHookFragment implements Navigatable {
    private AppNavigator navHelper;
    private Handler handler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // init2 runs before the breadcrumb below, because getLogger reads from the same
        // AppController instance.
        AppController.getInstance().init2(activity.getApplicationContext());
        // The no-argument Handler binds to the Looper of the thread running onAttach, which is the
        // main thread, so posted work runs on the UI thread.
        handler = new Handler();
        getLogger().logFragmentBreadcrumb("onAttach", toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLogger().logFragmentBreadcrumb("onCreate", toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLogger().logFragmentBreadcrumb("onDestroy", toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        getLogger().logFragmentBreadcrumb("onStart", toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        getLogger().logFragmentBreadcrumb("onStop", toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        getLogger().logFragmentBreadcrumb("onResume", toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        getLogger().logFragmentBreadcrumb("onPause", toString());
    }

    /**
     * getBaseActivity2 and getBaseActivity do the same cast. They return null before attach and
     * throw ClassCastException if the host is not a BaseActivity.
     */
    public BaseActivity getBaseActivity2() {
        return (BaseActivity) getActivity();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Returns the activity's navigator, not the fragment-scoped one from getNavHelper2.
     */
    public AppNavigator getActivityNavHelper() {
        return getBaseActivity2().getNavHelper();
    }

    @Override
    public AppNavigator getNavHelper2() {
        // Created on first call and reused for the life of this fragment instance.
        if (navHelper == null) {
            navHelper = new AppNavigator(this);
        }
        return navHelper;
    }

    @Override
    public DialogLauncher getDialogHelper2() {
        return getBaseActivity2().getDialogHelper();
    }

    @Override
    public NotificationHelper getNotificationHelper2() {
        return getBaseActivity2().getNotificationHelper();
    }

    /**
     * These accessors read AppController, AppContext or AppCore on each call and keep nothing in
     * this fragment.
     */
    public LoginGuard getAppSession() {
        return AppController.getInstance().getAppData();
    }

    public ConnectionConfig getSettings() {
        return AppContext.getInstance().settings;
    }

    public ChatStore getCacheManager() {
        return AppContext.getInstance().optionStore;
    }

    public SessionCache getApiClient() {
        return AppController.getInstance().moduleConfig;
    }

    public AnalyticsTracker getLogger() {
        return AppController.getInstance().getOmSdk();
    }

    public AocSettings getTaskRunner() {
        return AppCore.getDefaultInstance().getApiClient();
    }

    public CoreDataController getImageLoader() {
        return AppCore.getDefaultInstance().getRequestManager();
    }

    public SessionManager getSessionManager() {
        return AppCore.getDefaultInstance().getSessionManager();
    }

    @Override
    public void showToast2(String message) {
        // TextUtils.isEmpty covers both null and "", so such messages show no toast. getActivity()
        // is null if the fragment is detached.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showToastResId(int messageResId) {
        // The resource id is not checked. Toast looks the text up right away, so an unknown id
        // throws Resources.NotFoundException.
        Toast.makeText(getActivity(), messageResId, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null until onAttach has run.
     */
    public Handler getHandler() {
        return handler;
    }
}
