/*
 * Lifecycle-bound helper that exposes most of BaseDataHelper's store getters, each resolved from
 * the singletons on every call. It shows toasts from any thread by posting a ShowToastRunnable to
 * the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ToastPresenter extends LifecycleDispatcher {

    public ConnectionConfig getFeedStore() {
        return AppContext.getInstance().settings;
    }

    public ChatStore getSessionStore() {
        return AppContext.getInstance().optionStore;
    }

    public AocSettings getAccountStore() {
        return AppCore.getDefaultInstance().getApiClient();
    }

    public CoreDataController getApiService() {
        return AppCore.getDefaultInstance().getRequestManager();
    }

    public SessionManager getNetworkHelper() {
        return AppCore.getDefaultInstance().getSessionManager();
    }

    public SessionCache getSettings() {
        return AppController.getInstance().moduleConfig;
    }

    public AnalyticsTracker getTracker() {
        return AppController.getInstance().getOmSdk();
    }

    /**
     * Null and empty messages are dropped. A Handler on the main looper lets background threads
     * call this; called on the main thread, the toast still shows only after the caller returns.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ShowToastRunnable(this, message));
        }
    }
}
