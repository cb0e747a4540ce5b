/*
 * Holds the process-wide singleton that owns the app's core services: settings, preferences, data
 * controller, API settings client, analytics, tracker and task controller. start(ctx, handler)
 * must run before anything touches the API client, request manager, task controller or tracker,
 * which stay null until then. The API logger stays null until setLogSink is called. Event channels
 * are public static names, and post() sends to the broadcast channel.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.security.Key;

public class AppCore {
    public static String broadcastChannel = "broadcast";
    public static String pointSystemChannel = "point_system";
    public static String userActionChannel = "user_action";
    public static String pushBusChannel = "push_bus";
    /**
     * Created eagerly; getInstance and getDefaultInstance return this same object.
     */
    private static AppCore instance = new AppCore();
    private CommentDataSource2 urlRewriter;
    private DeviceInfo settings = new DeviceInfo();
    private NetworkConfig preferences = new NetworkConfig();
    private CoreDataController requestManager;
    private AocSettings apiClient;
    private SessionManager sessionManager = new SessionManager();
    private DefaultPostListScreen cache = new DefaultPostListScreen();
    private ApiLogger apiLogger = null;
    private DataLogger eventListener = new DataLogger();
    private Tracker tracker;
    private ActionListener sessionHandler;
    private MainHandler analytics;
    private GroupApiTaskController taskController;
    private StorageConfig storageConfig = new StorageConfig();

    // =================================================
    //       Environment Setup
    // =================================================

    private AppCore() {
    }

    public static AppCore getInstance() {
        return instance;
    }

    public static AppCore getDefaultInstance() {
        return instance;
    }

    /**
     * The request manager is built first because the API client is constructed from its DAO
     * session; calling getDaoSession on a null manager would throw.
     */
    public void start(Context ctx, Handler handler) {
        initRequestManager(ctx);

        //setup service components
        apiClient = new AocSettings(requestManager.getDaoSession(), handler);
        apiClient.attach(ctx);

        //setup settings info
        settings.init(ctx);

        //setup analytics
        analytics = MainHandler.getInstance();
        analytics.attach(ctx);

        taskController = new GroupApiTaskController(ctx);

        //setup tracker
        initTracker(ctx);
    }

    /**
     * Each call replaces the request manager with a new one wired to the same event listener.
     */
    public void initRequestManager(Context ctx) {
        requestManager = new CoreDataController();
        requestManager.initialize(ctx, eventListener);
    }

    /**
     * Refreshes only the settings and builds a new Tracker. The request manager, api client and
     * task controller stay as they are.
     */
    public void reinit(Context ctx) {
        settings.init(ctx);
        initTracker(ctx);
    }

    /**
     * Only the first sink builds the ApiLogger. Later calls leave it wrapping the first sink and
     * update only the data logger.
     */
    public void setLogSink(AnalyticsLogger inner) {
        if (apiLogger == null) {
            apiLogger = new ApiLogger(inner);
        }
        if (eventListener != null) {
            eventListener.setLogger(inner);
        }
    }

    public void setSessionHandler(ActionListener manager) {
        this.sessionHandler = manager;
    }

    /**
     * ApiUrls reads the rewriter only in its constructor, so the rewriter must be set before those
     * are built for it to take effect.
     */
    public void setUrlRewriter(CommentDataSource2 sn) {
        this.urlRewriter = sn;
    }

    public CommentDataSource2 getUrlRewriter() {
        return urlRewriter;
    }

    // =================================================
    //       Application-level Information
    // =================================================

    public void post(Object event) {
        EventBus2.post(broadcastChannel, event);
    }

    /**
     * Needs start() to have run, since the installation id comes from the API client.
     */
    public Key getEncryptionKey() {
        // key is derived from the package name and the installation id
        String packageName = getDefaultInstance().getSettings().packageName;
        String deviceId = getApiClient().getInstallactionId();
        return AesCipherUtil.deriveKey(packageName, deviceId);
    }

    public StorageConfig getStorageConfig() {
        return storageConfig;
    }

    public AocSettings getApiClient() {
        return apiClient;
    }

    public CoreDataController getRequestManager() {
        return requestManager;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public DeviceInfo getSettings() {
        return settings;
    }

    public NetworkConfig getPreferences() {
        return preferences;
    }

    /**
     * Replacing the preferences also refreshes the user agent in the settings.
     */
    public void setPreferences(NetworkConfig pref) {
        preferences = pref;
        getSettings().refreshUserAgent();
    }

    public ApiLogger getApiLogger() {
        return apiLogger;
    }

    private void initTracker(Context ctx) {
        tracker = new Tracker(getSettings().isFeatureEnabled());
        tracker.init(ctx);
    }

    public Tracker getTracker() {
        return tracker;
    }

    public Tracker getTrackerInstance() {
        return tracker;
    }

    public GroupApiTaskController getTaskController() {
        return taskController;
    }

    /**
     * Both this and setNetworkEnabled delegate to the API client, so they also need start() first.
     * The flag is passed to setEnablePointSystem.
     */
    public boolean isLoggedIn() {
        return getApiClient().isLoggedIn();
    }

    public void setNetworkEnabled(boolean enabled) {
        getApiClient().setEnablePointSystem(enabled);
    }
}
