package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lordelio.android.library.rlogger.RLogger;

/**
 * Application-wide service locator. init2 builds the app's singletons once, on the first call
 * (the Application's onCreate, or whichever component starts first); later calls do nothing.
 * The stores and controllers themselves are those of AppCore and AppContext.
 */
public class AppController {

    private static final AppController instance = new AppController();

    /** The application context, set by init2. */
    public Context context;
    public Context appContext;
    /** Package info and the per-user cached flags. */
    public SessionCache moduleConfig;
    public DeviceInfo appInfo;
    /** Hands the social sign-in steps to the analytics. */
    public ShareSelectionListener messageSender;
    /** Formats the times shown in the chat room list. */
    public final TimeTextFormatter cacheManager = new TimeTextFormatter();

    private boolean initialized;
    private boolean ready;
    private AnalyticsTracker omSdk;
    private Tracker analyticsTracker;
    private Tracker uidTracker;
    private LoginGuard appData;
    private NotificationHelper storage;
    private CommentDataSource2 domainMapperModule;
    private SyncQueue requestQueue;
    /** The remote config's broadcasts (banners and posters) and which of them were shown. */
    private final BroadcastStore broadcastStore = new BroadcastStore();
    /** The feedback module: its manager, the rate dialog and its endpoints. */
    private final ContentRouter contentRouter = new ContentRouter();

    private AppController() {
    }

    public static AppController getInstance() {
        return instance;
    }

    public synchronized void init2(Context ctx) {
        if (initialized) {
            return;
        }
        initialized = true;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appContext = context;

        AppStorage.init(context);

        moduleConfig = new SessionCache();
        moduleConfig.loadPackageInfo(context);

        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Chat side: its settings database and the install preferences kept there.
        AppContext chat = AppContext.getInstance();
        chat.init(context);
        ChatDaoSession chatSession = new ChatDaoMaster(new CoreDatabaseHelper(context).getWritableDatabase()).openSession();
        chat.preferences = new InstallPreferences(chatSession, mainHandler);
        chat.preferences.attach(context);
        // The secret the chat key is derived from (AppContext.getKey); nothing else sets it.
        chat.preferences.setKeySecret(context.getPackageName());
        chat.optionStore = ChatStore.getInstance();

        domainMapperModule = CommentDataSource2.getInstance();
        domainMapperModule.init(context, new DomainMapperConfig(""));

        // The event and breadcrumb log, sent through the domain mapper.
        RLogger.getInstance().init(context.getPackageName(), "", context, null);
        RLogger.getInstance().setDomainMapperModule(domainMapperModule);
        AppCore.getInstance().setLogSink(RLogger.getInstance());
        AppCore.getInstance().setUrlRewriter(domainMapperModule);
        AppCore.getInstance().start(context, mainHandler);
        appInfo = AppCore.getInstance().getSettings();
        com.evmevo.android.comments.CommentSystem.getInstance().init(context, new CommentConfig());
        // The post composer's events go to the default bus, where its handlers register (nothing configured the facade).
        EventBusFacade.getInstance().configure(new EventScopeProvider() { }, false);
        new DbMigrationChecker(RLogger.getInstance()).checkDbMigration();

        omSdk = new AnalyticsTracker(context, null, appInfo.packageName);
        analyticsTracker = GoogleAnalytics.getInstance(context).newTracker(appInfo.packageName);
        messageSender = new AnalyticsEventSink(omSdk);
        appData = new LoginGuard();
        storage = new NotificationHelper(context);
        requestQueue = new SyncQueue(new NotificationConfig());
        updateUserId();
    }

    // =================================================
    //       Session
    // =================================================

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isAuthenticated() {
        return getSettingsStore().hasUser();
    }

    /** Hands the signed-in user's id (or none) to the caches that key on it. */
    public void updateUserId() {
        moduleConfig.setUserId(getSettingsStore().getUserIdOrNull());
    }

    /** Reloads the session-bound settings after a login. */
    public void initSession(Context ctx) {
        AppCore.getInstance().reinit(ctx.getApplicationContext());
    }

    public void initDataStore(Context ctx) {
        AppCore.getInstance().reinit(ctx.getApplicationContext());
    }

    /** After a logout: the session-bound settings are read again. */
    public void resetContext(Context ctx) {
        AppCore.getInstance().reinit(ctx.getApplicationContext());
        updateUserId();
    }

    /** Sends the device's push token again, for the account now signed in. */
    public void initPushCallbacks(Context ctx) {
        String token = getChatSession().getPushTokenSent();
        if (!TextUtils.isEmpty(token)) {
            getProfile().sendPushToken(token);
        }
    }

    // =================================================
    //       Services
    // =================================================

    public AnalyticsTracker getOmSdk() {
        return omSdk;
    }

    public AnalyticsTracker getSessionTracker() {
        return omSdk;
    }

    public AnalyticsTracker getAnalytics() {
        return omSdk;
    }

    public AnalyticsTracker getTracker() {
        return omSdk;
    }

    /** The main Google Analytics tracker. */
    public Tracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    /** A second tracker for signed-in users, when one is configured; null otherwise. */
    public Tracker getUidTracker() {
        return uidTracker;
    }

    public LoginGuard getAppData() {
        return appData;
    }

    public NotificationHelper getStorage() {
        return storage;
    }

    public GroupApiTaskController getProfile() {
        return AppCore.getInstance().getTaskController();
    }

    public AocSettings getUserState() {
        return AppCore.getInstance().getApiClient();
    }

    public AocSettings getAccountStore() {
        return AppCore.getInstance().getApiClient();
    }

    public SessionManager getSettingsStore() {
        return AppCore.getInstance().getSessionManager();
    }

    public CoreDataController getDbManager() {
        return AppCore.getInstance().getRequestManager();
    }

    public DeviceInfo getModuleConfig() {
        return AppCore.getInstance().getSettings();
    }

    /** The runtime state flags (foreground, paused, ...). */
    public SessionCache getConfigHolder() {
        return moduleConfig;
    }

    public SyncQueue getRequestQueue() {
        return requestQueue;
    }

    public BroadcastStore getProtoHandler() {
        return broadcastStore;
    }

    public ContentRouter getContentRouter() {
        return contentRouter;
    }

    public CommentDataSource2 getDomainMapperModule() {
        return domainMapperModule;
    }

    public ConnectionConfig getChatSettings() {
        return AppContext.getInstance().settings;
    }

    public InstallPreferences getChatSession() {
        return AppContext.getInstance().preferences;
    }

    public ChatStore getAnalyticsBridge() {
        return AppContext.getInstance().optionStore;
    }

    private ChooserModel accountHandler;

    /** The share targets, shared by every share item; seeded once from the saved smart-share history. */
    public synchronized ChooserModel getAccountHandler() {
        if (accountHandler == null) {
            String history = getChatSession().getSmartShareHistory();
            String[] names = TextUtils.isEmpty(history) ? null : JsonUtils.fromJson(history, String[].class);
            accountHandler = new ChooserModel(context, names == null ? new java.util.ArrayList<String>() : java.util.Arrays.asList(names));
        }
        return accountHandler;
    }
}
