/*
 * Abstract base activity that builds per-activity controllers in onCreate, adds the
 * lifecycle-aware ones as hooks, and exposes shared singletons from AppController, AppContext and
 * AppCore through getters. Between onStart and onStop it holds a connectivity receiver, three
 * EventBus2 channel registrations and a Digits session listener. Its @Subscribe methods turn bus
 * events into navigation, dialogs, toasts or log entries, posting some to the main looper. A
 * static counter of focus gains starts feed and prefetch work on the first one, and back handling
 * can require a second press within three seconds to close.
 */
package com.lordelio.android.chat.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.digits.sdk.android.Digits;
import com.digits.sdk.android.SessionListener;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.ProgressDialogDisplayEvent;
import com.lordelio.android.chat.otto.auth.RequestSocialConnectEvent;
import com.lordelio.android.chat.otto.auth.UserLoginBindingRequiredEvent;
import com.lordelio.android.chat.otto.home.RequestHomeMoreTabEvent;
import com.lordelio.android.chat.otto.home.RequestHomeTabNavigation;
import com.lordelio.android.chat.otto.user.UserLevelEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.lordelio.android.group.core.otto.RequestLogRlogEvent;
import com.lordelio.android.group.core.otto.UserActionSuspendedEvent;
import com.taplytics.sdk.Taplytics;
import com.evmevo.android.lib.lifecycle.LifecycleHookActionBarActivity;

import java.util.Locale;

import unnamed.ActivityStopTask;
import unnamed.AnalyticsTracker;
import unnamed.ApiResponseRouter;
import unnamed.AocSettings;
import unnamed.AppContext;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.AppNavigator;
import unnamed.AuthHelper;
import unnamed.BackgroundExecutor;
import unnamed.BackgroundSyncTask;
import unnamed.BillingController;
import unnamed.ChatPendingActionHandler;
import unnamed.ChatStore;
import unnamed.ConnectionConfig;
import unnamed.CoreDataController;
import unnamed.DeviceInfo;
import unnamed.DialogDismissTask;
import unnamed.DialogLauncher;
import unnamed.DigitsSessionListener;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.FacebookPermissionsProvider;
import unnamed.GroupApiTaskController;
import unnamed.InstallPreferences;
import unnamed.LoginGuard;
import unnamed.Navigatable;
import unnamed.ConnectivityChangeReceiver;
import unnamed.NotificationHelper;
import unnamed.PermissionManager;
import unnamed.PrefetchManager;
import unnamed.PromoController;
import unnamed.SessionCache;
import unnamed.SessionManager;
import unnamed.SocialController;
import unnamed.SplashPresenter;
import android.support.v4.app.FragmentTransaction;
import unnamed.ToastTask;
import unnamed.UserLoginBindingTask;

public abstract class BaseActivity extends LifecycleHookActionBarActivity
        implements Navigatable {
    /**
     * Static and public, so every subclass shares one counter, and this class only increments it.
     */
    public static int sVisibleActivity = 0;
    /**
     * Created when the class is first loaded, so it posts to the looper of that thread.
     */
    private static Handler sTimeHandler = new Handler();
    @SuppressWarnings("FieldCanBeLocal")
    private static final long CREATION_TIME = 2000;
    private static final String TAG = "BaseActivity";
    private static final boolean DEBUG = false;
    /**
     * Built once per activity instance, so the same receiver is registered in onStart and
     * unregistered in onStop on every cycle.
     */
    BroadcastReceiver mNetworkStateReceiver = new ConnectivityChangeReceiver(BaseActivity.this);
    private SplashPresenter mLaunchController;
    private BillingController mIAPController;
    public AuthHelper mAuthHelper;
    private SocialController mSocialController;
    public ChatPendingActionHandler mSocialConnectFlowController;
    private PromoController mBannerManager;
    private AppNavigator mNavHelper;
    private DialogLauncher mDialogHelper;
    /**
     * Time of the earlier back press in the confirm-to-close flow, 0 until then, so the first
     * press is never inside the window.
     */
    private long mFirstCloseTime;
    private NotificationHelper mNotificationHelper;
    /**
     * Non-null only while a progress dialog is showing, and new show requests are ignored while it
     * is set, so a second message does not replace the first.
     */
    private ProgressDialog mLoadingDialog;
    private SessionListener mDigitsSessionListener;

    ApiResponseRouter mDispatcher;

    /**
     * When the base context's locale is not Locale.US, applies a new Configuration carrying
     * Locale.US so that resources resolve in US English.
     */
    private void enforceEnLocale() {
        Resources res = getBaseContext().getResources();
        Configuration conf = res.getConfiguration();
        Locale locale = conf.locale;

        if (!Locale.US.equals(locale)) {
            Configuration config = new Configuration();
            config.locale = Locale.US;
            getBaseContext().getResources().updateConfiguration(
                    config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so resources loaded during creation already use the US
        // locale.
        enforceEnLocale();

        AppController.getInstance().init2(getApplicationContext());

        // Any exception from this overlay call is swallowed so creation continues.
        try {
            Taplytics.overlayOff();
        } catch (Exception e) {
        }

        mDispatcher = new ApiResponseRouter();

        mAuthHelper = new AuthHelper(this);
        mLaunchController = new SplashPresenter(BaseActivity.this);
        mIAPController = new BillingController(BaseActivity.this);

        SocialController.setDebugMode(false);
        mSocialController = new SocialController(this, AppController.getInstance().messageSender);
        mSocialController.setPermissionsProvider(new FacebookPermissionsProvider(BaseActivity.this));

        // Takes the navigator from getNavHelper, which creates it on first use.
        mSocialConnectFlowController = new ChatPendingActionHandler(getNavHelper());

        mBannerManager = new PromoController();
        addLifecycleHook(mLaunchController);
        addLifecycleHook(mSocialController);
        addLifecycleHook(mSocialConnectFlowController);
        addLifecycleHook(mBannerManager);
        addLifecycleHook(mIAPController);

        // Locks to portrait, letting the sensor choose between normal and upside-down portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        super.onCreate(savedInstanceState);

        getMetricsController().logActivityBreadcrumb("onCreate", this.toString());

        // onStart re-adds the listener after onStop has removed it and cleared the field.
        setDigitsSessionListener(true);

        // onResume repeats this call, and onPause passes null only when the activity is finishing.
        PermissionManager.updateActivity(this, this);
    }

    @Override
    public void onDestroy() {
        // Dismisses any open progress dialog before the window is torn down.
        hideLoadingDialog();
        super.onDestroy();
        getMetricsController().logActivityBreadcrumb("onDestroy", this.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        getMetricsController().logActivityBreadcrumb("onStart", this.toString());
        // On a restart the field is null because onStop cleared it, so a fresh listener is added;
        // on the first start onCreate has already set it.
        if (mDigitsSessionListener == null) {
            setDigitsSessionListener(true);
        }

        // Each registration here has a matching unregister in onStop, which keeps them balanced
        // across start and stop cycles.
        registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast channel delivers to the ApiResponseRouter, while the other two channels
        // deliver to this activity's @Subscribe methods.
        EventBus2.register(AppCore.broadcastChannel, mDispatcher);
        EventBus2.register(AppCore.pointSystemChannel, this);
        EventBus2.register(AppCore.userActionChannel, this);
    }

    @Override
    public void onStop() {
        // Removed before super.onStop, and the field is cleared so the next onStart builds a new
        // listener.
        setDigitsSessionListener(false);
        super.onStop();
        getMetricsController().logActivityBreadcrumb("onStop", this.toString());
        unregisterReceiver(mNetworkStateReceiver);
        EventBus2.unregister(AppCore.broadcastChannel, mDispatcher);
        EventBus2.unregister(AppCore.pointSystemChannel, this);
        EventBus2.unregister(AppCore.userActionChannel, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getMetricsController().logActivityBreadcrumb("onResume", this.toString());

        PermissionManager.updateActivity(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getMetricsController().logActivityBreadcrumb("onPause", this.toString());

        // Cleared only when finishing, so a paused but live activity stays registered with
        // PermissionManager.
        if (isFinishing()) {
            PermissionManager.updateActivity(this, null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain increments the shared counter and refreshes the prefetch expiry, and
        // only when the count is exactly 1 does it force a feed fetch, start the prefetch timer
        // and start the background sync. Losing focus schedules ActivityStopTask after
        // CREATION_TIME, which is 2000 ms.
        if (hasFocus) {
            sVisibleActivity++;
            PrefetchManager.refreshExpiry();

            if (sVisibleActivity == 1) {
                new GroupApiTaskController(this).forceFeedFetch(false);

                PrefetchManager.startTimer();
                fetchApiDomainMapping();
            }
        } else {
            sTimeHandler.postDelayed(new ActivityStopTask(this), CREATION_TIME);
        }
    }

    /**
     * Returns true here, and subclasses may override it.
     */
    public boolean shouldPingOnStart() {
        return true;
    }

    /**
     * Replaces whatever is in the container, and a null name commits without a back-stack entry,
     * so Back cannot restore the previous fragment.
     */
    public void replaceMainFragment(Fragment fragment, String name) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction f = fragmentManager.beginTransaction();
        f.replace(getFragmentContainerId(), fragment);
        if (name != null) {
            f.addToBackStack(name);
        }
        f.commit();
    }

    protected void popAllFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void popMainStack() {
        // Pops only the top entry.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Subclasses override this to host fragments in a different container.
     */
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    public PromoController getBannerManager() {
        return mBannerManager;
    }

    public AppNavigator getNavHelper() {
        // Created on first use, which lets onCreate obtain a navigator before super.onCreate has
        // run.
        if (mNavHelper == null) {
            mNavHelper = new AppNavigator(BaseActivity.this);
        }
        return mNavHelper;
    }

    public DialogLauncher getDialogHelper() {
        if (mDialogHelper == null) {
            mDialogHelper = new DialogLauncher(BaseActivity.this);
        }
        return mDialogHelper;
    }

    public NotificationHelper getNotificationHelper() {
        // Forwards to the AppController singleton, and the getters below likewise return shared
        // objects without keeping state in this activity.
        return AppController.getInstance().getStorage();
    }

    public LoginGuard getAppStateController() {
        return AppController.getInstance().getAppData();
    }

    public SocialController getSocialController() {
        return mSocialController;
    }

    public ConnectionConfig getChatLoginController() {
        return AppContext.getInstance().settings;
    }

    public InstallPreferences getChatAOC() {
        return AppController.getInstance().getChatSession();
    }

    public ChatStore getChatDC() {
        return AppController.getInstance().getAnalyticsBridge();
    }

    public DeviceInfo getGroupRuntime() {
        return AppCore.getDefaultInstance().getSettings();
    }

    public AocSettings getGroupAOC() {
        return AppCore.getDefaultInstance().getApiClient();
    }

    public CoreDataController getGroupDC() {
        return AppCore.getDefaultInstance().getRequestManager();
    }

    public SessionManager getGroupLoginController() {
        return AppCore.getDefaultInstance().getSessionManager();
    }

    public SessionCache getRuntime() {
        return AppController.getInstance().moduleConfig;
    }

    public AnalyticsTracker getMetricsController() {
        return AppController.getInstance().getOmSdk();
    }

    public BillingController getIAPController() {
        return mIAPController;
    }

    @Override
    public AppNavigator getNavHelper2() {
        return getNavHelper();
    }

    @Override
    public DialogLauncher getDialogHelper2() {
        return getDialogHelper();
    }

    @Override
    public NotificationHelper getNotificationHelper2() {
        return getNotificationHelper();
    }

    @Override
    public void showToast2(String message) {
        showToast(message);
    }

    @Override
    public void showToastResId(int messageResId) {
        showToast(messageResId);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Confirmation applies only when a subclass enables it and the fragment back stack is
        // empty; presses at 0 and 2500 ms close the activity, while presses at 0 and 3500 ms show
        // the toast again and restart the window.
        if (needConfirmBeforeClose() && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Only show confirm close message if no fragment is pushed to stack

            if (isConfirmedClose()) {
                finish();
            } else {
                showCloseToast();
            }
        } else {
            // If the default back handling throws IllegalStateException, the activity finishes
            // instead of crashing.
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                finish();
            }
        }
    }

    public boolean needConfirmBeforeClose() {
        return false;
    }

    private boolean isConfirmedClose() {
        final int delay = 3000; // ms
        // True when the recorded press was less than 3000 ms ago.
        return System.currentTimeMillis() - mFirstCloseTime < delay;
    }

    private void showCloseToast() {
        // Records the press time after showing the toast, which opens the window for the next
        // press.
        showToast(getString(2131296951));
        mFirstCloseTime = System.currentTimeMillis();
    }

    private void showLoadingDialog(String text) {
        if (mLoadingDialog == null) {
            // The four-argument show builds an indeterminate, non-cancelable dialog with an empty
            // title.
            mLoadingDialog = ProgressDialog.show(BaseActivity.this, "", text, true);
        }
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so the next show request builds a new dialog.
            mLoadingDialog = null;
        }
    }

    private void fetchApiDomainMapping() {
        new BackgroundSyncTask(BaseActivity.this).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to PermissionManager after the framework has dispatched the result.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe
    public void onProgressDialogDisplay(ProgressDialogDisplayEvent event) {
        // A showing event opens the dialog, and its message is used only when no dialog is already
        // open.
        if (event.showing) {
            showLoadingDialog(event.message);
        } else {
            hideLoadingDialog();
        }
    }

    @Subscribe
    public void onUserLevelEvent(UserLevelEvent event) {
        // The handlers that act for a user check for a group session user first, and the posted
        // tasks run on the main thread whatever thread delivered the event.
        if (getGroupLoginController().hasUser()) {
            getNavHelper().openMyLevel(false);
        }
    }

    @Subscribe
    public void onPermissionDeniedEvent(PermissionDeniedEvent event) {
        if (getGroupLoginController().hasUser()) {
            new Handler(Looper.getMainLooper()).post(new DialogDismissTask(this));
        }
    }

    @Subscribe
    public void onUserActionSuspendedEvent(UserActionSuspendedEvent event) {
        if (getGroupLoginController().hasUser()) {
            new Handler(Looper.getMainLooper()).post(new ToastTask(this));
        }
    }

    @Subscribe
    public void onUserLoginBindingRequiredEvent(UserLoginBindingRequiredEvent event) {
        // Posted without a user check, unlike the handlers above.
        new Handler(Looper.getMainLooper()).post(new UserLoginBindingTask(this, event));
    }

    @Subscribe
    public void onRequestHomeTabNavigation(RequestHomeTabNavigation event) {
        getNavHelper().openHomeTab(event.tabId);
    }

    @Subscribe
    public void onRequestHomeMoreTabEvent(RequestHomeMoreTabEvent event) {
        getNavHelper().openSettings();
    }

    @Subscribe
    public void onRequestSocialConnectEvent(RequestSocialConnectEvent event) {
        getNavHelper().openSocialConnect();
    }

    @Subscribe
    public void onRequestLogRlogEvent(RequestLogRlogEvent event) {
        // Appending an empty string turns the value into text, and a null reference becomes
        // "null".
        getMetricsController().getLogger().log(event.tag, event.key, event.value + "");
    }

    /**
     * Adding reuses an existing listener instance, while removing also nulls the field, and any
     * exception from Digits is swallowed so the lifecycle callback goes on.
     */
    private void setDigitsSessionListener(boolean add) {
        try {
            if (add) {
                if (mDigitsSessionListener == null) {
                    mDigitsSessionListener = new DigitsSessionListener(BaseActivity.this);
                }
                Digits.getInstance().addSessionListener(mDigitsSessionListener);
            } else {
                if (mDigitsSessionListener != null) {
                    Digits.getInstance().removeSessionListener(mDigitsSessionListener);
                    mDigitsSessionListener = null;
                }
            }
        } catch (Exception e) {
        }
    }
}
