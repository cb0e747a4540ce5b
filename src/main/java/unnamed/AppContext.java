/*
 * Holds app-wide state in one static instance: the Android context, the shared ConnectionConfig,
 * the preference and option store fields, a lazily derived key and a chat logger. The key is
 * derived from values stored in preferences and cached, so it depends on that field being set
 * first. The service getters keep nothing themselves and forward each call to AppController's
 * single instance. getConnection never returns null, because it falls back to a NoOpChatLogger
 * when none was set.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.Key;

public class AppContext {

    public static boolean debugMode = false;
    /**
     * Created when the class loads; getInstance returns whatever this field holds.
     */
    public static AppContext instance = new AppContext();

    public Context context;
    public InstallPreferences preferences;
    public ConnectionConfig settings;
    public ChatStore optionStore;
    public ReferenceCounter sessionHolder = new ReferenceCounter();
    public boolean initialized = false;
    private ChatLogger connection;
    /**
     * Stays null until the first getKey call and is reused after that, so changing the stored
     * secret or installation id later does not change it.
     */
    private Key key = null;

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Only context and settings are set here. preferences and optionStore must be assigned before
     * getKey or ConnectionConfig.setAccount is called.
     */
    public void init(Context context) {
        this.context = context;
        this.settings = ConnectionConfig.getInstance();
    }

    public static void setDebugMode(boolean debugMode) {
        AppContext.debugMode = debugMode;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connMng;
        // Needs init to have run first, since context is null before that and the call would throw
        // NullPointerException.
        connMng = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connMng.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network is active, and that case
        // counts as not connected.
        return network != null && network.isConnected();
    }

    public Key getKey() {
        if (key == null) {
            // Through InstallPreferences, a fresh install with no stored id gets a random UUID
            // created and stored here, so the same id feeds every later derivation.
            key = AesCipherUtil.deriveKey(this.preferences.getKeySecret(), this.preferences.getInstallactionId());
        }
        return key;
    }

    // The app's services, as AppController holds them.

    public AnalyticsTracker getOmSdk() {
        return AppController.getInstance().getOmSdk();
    }

    public AnalyticsTracker getSessionTracker() {
        return AppController.getInstance().getSessionTracker();
    }

    public com.google.android.gms.analytics.Tracker getAnalyticsTracker() {
        return AppController.getInstance().getAnalyticsTracker();
    }

    public SessionManager getSettingsStore() {
        return AppController.getInstance().getSettingsStore();
    }

    public CoreDataController getDbManager() {
        return AppController.getInstance().getDbManager();
    }

    public GroupApiTaskController getProfile() {
        return AppController.getInstance().getProfile();
    }

    public AocSettings getUserState() {
        return AppController.getInstance().getUserState();
    }

    public ConnectionConfig getChatSettings() {
        return AppController.getInstance().getChatSettings();
    }

    public void setConnection(ChatLogger connection) {
        this.connection = connection;
    }

    public ChatLogger getConnection() {
        // The fallback is kept in the field, so repeated calls return the same NoOpChatLogger
        // until setConnection replaces it.
        if (connection == null) {
            connection = new NoOpChatLogger();
        }
        return connection;
    }
}
