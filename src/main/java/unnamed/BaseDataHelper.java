/*
 * Gives lifecycle-bound helpers one way to reach the app-wide singletons. Each getter asks
 * AppController, AppContext or AppCore for the current instance on every call, and nothing is
 * cached here. Subclasses such as SessionExpiryHandler, NetworkMonitor and SplashPresenter, and
 * the tasks they start, go through these getters.
 */
package unnamed;

import android.text.TextUtils;

public class BaseDataHelper extends ActivityLifecycleBase {

    public LoginGuard getLocalStore() {
        return AppController.getInstance().getAppData();
    }

    public ConnectionConfig getFeedStore() {
        return AppContext.getInstance().settings;
    }

    public InstallPreferences getPreferences() {
        return AppContext.getInstance().preferences;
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
     * True only when the stored login method equals the literal "facebook". TextUtils.equals also
     * accepts two nulls as equal, but a null method never equals a non-null literal, so a null
     * method gives false.
     */
    public boolean isFacebookLogin() {
        return TextUtils.equals(getAccountStore().getLoginMethod(), "facebook");
    }

    public boolean isGplusLogin() {
        return TextUtils.equals(getAccountStore().getLoginMethod(), "gplus");
    }
}
