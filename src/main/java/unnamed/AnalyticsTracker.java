/*
 * Gathers the app's analytics. Log entries, counts and breadcrumbs go straight to the RLogger
 * singleton on the caller's thread. Screen views and category/action events become pooled tasks
 * posted to a background "metrics" HandlerThread, with this object set as each task's listener.
 * The package-private send methods deliver hits to the main Google Analytics tracker and an
 * optional uid tracker, or to EventTracker, and message 0 on the metrics thread starts the Flurry
 * session. State shared across calls is the pending referrer, the navigation-step buffer and a
 * static crash flag; the sampling lists and A/B fields have no setter here.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.digits.sdk.android.DigitsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lordelio.android.library.rlogger.RLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * As a TripleStringCallback it takes (category, action, label) in onResult and posts them as an
 * event with value 0; as a DigitsLogger it routes the phone login's events, screens and messages
 * into the same paths.
 */
public class AnalyticsTracker implements DigitsLogger, TripleStringCallback {

    /**
     * Steps waiting to be written as one NAV entry; created on first use and emptied after each
     * write.
     */
    private ArrayList<String> navigationSteps;

    /**
     * Shared by all instances and set through static markPreviousCrash; reportPreviousCrash clears
     * it after reading, so each mark is reported at most once.
     */
    private static boolean previousCrash;

    /**
     * Package-private so MetricsHandlerCallback can read it when it starts the Flurry session.
     */
    String flurryApiKey;
    private Context context;

    /**
     * Handler on the metrics thread; queued tasks and messages run there one at a time, in posting
     * order.
     */
    private Handler metricsHandler;
    private HandlerThread metricsThread;
    /**
     * Set by setReferrer, then read and cleared by the next logUserLogin or logUserVerify that
     * gets past its user id checks.
     */
    private String referrer;
    private String authSamplingUsers;
    private String loginSamplingUsers;
    /** A/B variables for the phone (Digits) login; none is configured, so they keep these values. */
    private boolean digitsEnabled = true;
    private boolean digitsEnabledDefault = true;
    private boolean requirePhoneVerification;
    /** The vote a contributor tap sends; the same kind of variable, none configured. */
    private int defaultVote = 1;
    /** The level shown in the profile summary, and whether the profile chat row shows. */
    private int userLevel = 1;
    private boolean chatEnabled = true;

    public AnalyticsTracker(Context context, String flurryApiKey, String appId) {
        this.context = context;
        this.flurryApiKey = flurryApiKey;

        // The thread is started first because getLooper returns null for a thread that is not yet
        // alive, and the Handler below could not be built on it.
        metricsThread = new HandlerThread("metrics", Process.THREAD_PRIORITY_BACKGROUND);
        metricsThread.start();

        // Messages sent to this handler go to MetricsHandlerCallback; posted Runnables skip the
        // callback and simply run on the thread.
        metricsHandler = new Handler(metricsThread.getLooper(), new MetricsHandlerCallback(this));
    }

    public static void markPreviousCrash() {
        previousCrash = true;
    }

    public void flushCounts() {
        // Message 0 starts the Flurry session on the metrics thread
        Message msg = Message.obtain();
        msg.what = 0;
        metricsHandler.sendMessage(msg);
    }

    public void logDailyActiveUser() {
        getLogger().log("DAU_COUNTER", "APP_LIFECYCLE", "-");
    }

    public void logAppLaunch(String str) {
        getLogger().log("APP_DID_LAUNCH", "APP_LIFECYCLE", str);
    }

    public void logPushReceived(String str) {
        // Concatenating with "" turns a null str into the text "null" rather than passing null on.
        getLogger().log("PUSH_GENERAL_RECEIVED", "PUSH", str + "");
    }

    public void logCharLimitReached(int charLimit) {
        getLogger().log("REACH_MSG_CHAR_LIMIT", "USAGE", "charCount:" + charLimit);
    }

    public void logMessageLimitReached() {
        getLogger().log("REACH_MSG_CHAR_LIMIT", "USAGE", "-");
    }

    public void logUnexpectedState(String message, String info) {
        getLogger().log("UNEXPECTED_STATE", "USAGE", message + " - " + info);
    }

    public void logXmppConnectionEvent(String message, String info) {
        getLogger().log("XMPP_CONNECTION_EVENT", "USAGE", message + " - " + info);
    }

    public void logGplusLoginEvent(String str) {
        getLogger().log("GPLUS_LOGIN_EVENT", "AUTH", "msg:" + str);
    }

    public void logGplusLoginFail(String str) {
        getLogger().log("GPLUS_LOGIN_FAIL", "AUTH", "msg:" + str);
    }

    public void logForceLogout(String str) {
        getLogger().log("AUTH_FORCE_LOGOUT", "AUTH", "msg: " + str);
    }

    public void logFirstLaunch(String str) {
        getLogger().log("APP_FIRST_LAUNCH", "APP_LIFECYCLE", str);
    }

    public void logRegistrationEvent(String str) {
        getLogger().log("AUTH_REGISTRATION_EVENT", "AUTH", "msg:" + str);
    }

    public void logRegistrationFail(String str) {
        getLogger().log("AUTH_REGISTRATION_FAIL", "AUTH", "msg:" + str);
    }

    public void logLoginEvent(String str) {
        getLogger().log("AUTH_LOGIN_EVENT", "AUTH", "msg:" + str);
    }

    public void logLoginFail(String str) {
        getLogger().log("AUTH_LOGIN_FAIL", "AUTH", str);
    }

    public void logSocialTokenFail(String str) {
        getLogger().log("SOCIAL_TOKEN_FAIL", "AUTH", str);
    }

    public void logSocialTokenVerify(String str) {
        getLogger().log("SOCIAL_TOKEN_VERIFY", "AUTH", str);
    }

    public void logLoginSecret(String message) {
        // Logs only for sessions whose login method is "gplus"; an exception, for example from the
        // API client lookup, is swallowed so it does not reach the caller.
        try {
            AocSettings s = AppCore.getDefaultInstance().getApiClient();
            if ("gplus".equals(s.getLoginMethod())) {
                getLogger().log("LOGIN_SECRET", "AUTH", message);
            }
        } catch (Exception e) {
        }
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void logUserLogin() {
        // Nothing is logged without a stored user id.
        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        if (!TextUtils.isEmpty(userId)) {
            // The id is parsed as a double and truncated, e.g. "12345" gives 12345; only a
            // positive result goes on.
            long _userId = (long) StringUtil.parseDoubleSafe(userId);
            if (_userId > 0) {
                // The params carry the login method and, only if one is pending, the referrer.
                ParamsBuilder builder = new ParamsBuilder();
                builder.put(2, "method", AppCore.getDefaultInstance().getApiClient().getLoginMethod());
                String _referrer = referrer;
                if (!TextUtils.isEmpty(_referrer)) {
                    builder.put(3, "referrer", _referrer);
                }

                // The login is sent twice: as a hit labelled with the installation id and value 0,
                // and through EventTracker with the user id as value plus the params.
                sendTrackerHit("AUTH", "USER_LOG_IN", AppCore.getDefaultInstance().getApiClient().getInstallactionId(), 0);
                EventTracker.trackCategoryEventWithParams("AUTH", "USER_LOG_IN", AppCore.getDefaultInstance().getApiClient().getInstallactionId(), Long.valueOf(_userId), builder);

                // Clearing ties a referrer to one login; a later login sends none unless
                // setReferrer is called again.
                referrer = null;
            }
        }
    }

    public void logUserVerify(String method) {
        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        // Unlike logUserLogin, any non-empty id passes and the method comes from the caller; the
        // label is empty and the value 0.
        if (!TextUtils.isEmpty(userId)) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.put(2, "method", method);
            String _referrer = referrer;
            if (!TextUtils.isEmpty(_referrer)) {
                builder.put(3, "referrer", _referrer);
            }

            sendTrackerHit("AUTH", "USER_VERIFY", "", 0);
            EventTracker.trackCategoryEventWithParams("AUTH", "USER_VERIFY", "", Long.valueOf(0), builder);
            referrer = null;
        }
    }

    public void logUserSignUp() {
        logCategoryEvent("AUTH", "USER_SIGN_UP");
    }

    public void logUserLogOut() {
        logCategoryEvent("AUTH", "USER_LOG_OUT");
    }

    /**
     * The session's activity boost in percent. Nothing in the app sets one, so it is 0: no boost,
     * which PostItem reads as 100 percent.
     */
    public long getPercent() {
        return 0;
    }

    public RLogger getLogger() {
        return RLogger.getInstance();
    }

    /** The log that analytics steps are written to. */
    public RLogger getAnalytics() {
        return getLogger();
    }

    public static void reportPreviousCrash() {
        // Logs the crash and sends the previous breadcrumb only when marked; the flag is then
        // cleared, so a second call does nothing.
        if (previousCrash) {
            logPreviousCrash();
        }

        previousCrash = false;
    }

    private static void logPreviousCrash() {
        RLogger.getInstance().log("DID_CRASH_ON_LAST_LOAD", "USER_EXPERIENCE", "Last app launch crashed");
        RLogger.getInstance().sendPreviousBreadcrumb();
    }

    public void sendBreadcrumbs() {
        RLogger.getInstance().sendCurrentBreadcrumb();
    }

    public void logHandledException(String namespace) {
        getLogger().log("HANDLED_EXCEPTION", "DEBUG", namespace);
    }

    public void logHandledError(String namespace, String type) {
        logHandledException(namespace + " " + type);
    }

    public void logException(String namespace, Exception e) {
        logHandledException(namespace + " " + Log.getStackTraceString(e));
    }

    public void addNavigationStep(String step, boolean force) {
        try {
            // Created lazily on the first call.
            if (navigationSteps == null) {
                navigationSteps = new ArrayList();
            }

            // Null and empty steps are not stored but can still trigger a write, e.g.
            // addNavigationStep(null, true) writes what is buffered.
            if (step != null && !"".equals(step) && !step.isEmpty()) {
                navigationSteps.add(step);
            }

            // Writes when forced or once the buffer passes 20 steps, i.e. on the 21st; an empty
            // buffer is never written. Steps A, B and C with force give "A|B|C" as one NAV entry.
            if (navigationSteps.size() != 0 && (force || navigationSteps.size() > 20)) {
                String navString = TextUtils.join("|", navigationSteps);
                getLogger().log("NAV", "USER_ACTION", navString);
                // Clearing after the write starts the next batch empty; without it the same steps
                // would be sent again.
                navigationSteps.clear();
            }
        } catch (Exception e) {
        }
    }

    public void logUserAction(String action) {
        logUserActionCount(action, 1);
    }

    /** Counts a tap on the report entry of the me menu. */
    public void trackReportSelected() {
        logUserAction("SELECT_REPORT");
    }

    public void logUserActionCount(String action, int count) {
        // The count name is "USER_ACTIONS." plus the action, e.g. trackReportSelected adds 1 to
        // USER_ACTIONS.SELECT_REPORT.
        getLogger().logCount("USER_ACTIONS." + action, count);
    }

    public void logScreen(String screenName) {
        // Queued on the metrics thread like an event; a plain screen view carries no action.
        postMetricTask(screenName, null);
    }

    public void trackScreen(String screenName) {
        logScreen(screenName);
    }

    /** A screen view that names the user or item shown. */
    public void trackScreenForUser(String screenName, String label) {
        postMetricTask(screenName, label);
    }

    /**
     * Every trackEvent, logEvent and two-argument logAction overload ends in postEvent; a missing
     * label becomes "" and a missing value 0.
     */
    public void trackEvent(String category, String action) {
        postEvent(category, action, "", 0);
    }

    public void trackEvent(String category, String action, String label) {
        postEvent(category, action, label, 0);
    }

    public void trackEvent(String category, String action, String label, long value) {
        postEvent(category, action, label, value);
    }

    public void trackEventWithLabel(String category, String action, String label) {
        postEvent(category, action, label, 0);
    }

    public void trackEventValue(String category, String action, String label, long value) {
        postEvent(category, action, label, value);
    }

    public void logEvent(String category, String action) {
        postEvent(category, action, "", 0);
    }

    public void logEvent(String category, String action, String label) {
        postEvent(category, action, label, 0);
    }

    public void logEvent(String category, String action, String label, long value) {
        postEvent(category, action, label, value);
    }

    public void logEventWithLabel(String category, String action, String label) {
        postEvent(category, action, label, 0);
    }

    /**
     * The one-argument logAction and trackAction count a user action instead of posting an event.
     */
    public void logAction(String action) {
        logUserAction(action);
    }

    public void logAction(String category, String action) {
        postEvent(category, action, "", 0);
    }

    public void trackAction(String action) {
        logUserAction(action);
    }

    public void logBroadcastEvent(String action) {
        postEvent("Broadcast", action, "", 0);
    }

    public void startFlurrySession() {
        flushCounts();
    }

    public void postMetricTask(String screenName, String action) {
        if (this.metricsHandler != null) {
            // The pooled task gets the screen name, and the action only when non-empty, so null
            // and "" both leave it unset.
            PooledLoadTask task = PooledLoadTask.obtain(screenName);
            task.setListener(this);
            if (!TextUtils.isEmpty(action)) {
                task.setAction(action);
            }
            // post only queues; the task runs later on the metrics thread, so the caller does not
            // wait on analytics.
            this.metricsHandler.post(task);
        }
    }

    void sendScreenView(String screenName) {
        try {
            // Each tracker gets the screen name set, then an empty ScreenView hit that uses it. If
            // the main tracker throws, the catch also skips the uid tracker.
            Tracker analyticsTracker = AppController.getInstance().getAnalyticsTracker();
            analyticsTracker.setScreenName(screenName);
            analyticsTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());

            Tracker uidTracker = AppController.getInstance().getUidTracker();
            if (uidTracker != null) {
                uidTracker.setScreenName(screenName);
                uidTracker.send(new HitBuilders.ScreenViewBuilder()
                        .build());
            }
        } catch (Exception e) {
        }
    }

    void logSimpleEvent(String event) {
        logEventDetail(event, null);
    }

    void logEventDetail(String event, String detail) {
        // Null or empty detail sends a plain event; otherwise the detail goes with it.
        if (TextUtils.isEmpty(detail)) {
            EventTracker.trackEvent(event);
        } else {
            EventTracker.trackEventWithDetail(event, detail);
        }
    }

    public void logCategoryEvent(String category, String action) {
        // Goes through onResult so it takes the same path as a TripleStringCallback result: label
        // "" and value 0.
        onResult(category, action, "");
    }

    @Override
    public void onResult(String category, String action, String label) {
        postEvent(category, action, label, 0);
    }

    public void postEvent(String category, String action, String label, long val) {
        if (this.metricsHandler != null) {
            PooledEventTask task = PooledEventTask.obtain(category, action, label, val);
            task.setListener(this);
            this.metricsHandler.post(task);
        }
    }

    void sendTrackerHit(String category, String action, String label, long val) {
        // A negative value is sent as 1, e.g. -5 becomes 1; zero and positive values are kept.
        if (val < 0) {
            val = 1;
        }

        try {
            AppController.getInstance().getAnalyticsTracker()
                    .send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .setValue(val)
                            .build());

            // The second tracker is optional; when it is null only the main one gets the hit.
            Tracker uidTracker = AppController.getInstance().getUidTracker();
            if (uidTracker != null) {
                uidTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(val)
                        .build());
            }

        } catch (Exception e) {
        }
    }

    void sendLegacyEvent(String category, String action, String label, long val) {
        // Same clamp as sendTrackerHit before the EventTracker call.
        if (val < 0) {
            val = 1;
        }
        EventTracker.trackCategoryEvent(category, action, label, Long.valueOf(val));
    }

    public void logActivityBreadcrumb(String name, String data) {
        getLogger().logBreadcrumb(name, buildBreadcrumbData("activity", data));
    }

    public void logFragmentBreadcrumb(String name, String data) {
        getLogger().logBreadcrumb(name, buildBreadcrumbData("fragment", data));
    }

    private HashMap<String, Object> buildBreadcrumbData(String type, String data) {
        // The type is "activity" or "fragment", from the two callers above.
        MapBuilder builder = new MapBuilder(type, data);
        return builder.toMap();
    }

    public void logDebug(String message) {
        logRemoteDebug(message, false);
    }

    public void logRemoteDebug(String message, boolean debug) {
        // Written only when debug is true; logDebug passes false, so its messages are not written.
        if (debug) {
            getLogger().log("DEBUG", "REMOTE_DEBUG", message);
        }
    }

    public void logLoginState(String realUser, boolean realUserCheck) {
        // The plain LOGIN_STATE entry is only written when realUserCheck is false; the sampled one
        // is tried either way.
        if (!realUserCheck) {
            getLogger().log("LOGIN_STATE", "AUTH", realUser);
        }

        logSampled("AUTH_SAMPLING", "LOGIN_STATE", realUser, realUserCheck);
    }

    /**
     * Logs only when the installation id is in either sampling list (comma-separated install ids). The action is used as the event name and the category as the group.
     */
    public void logSampled(String category, String action, String user, boolean realUserCheck) {
        String installId = AppCore.getDefaultInstance().getApiClient().getInstallactionId();
        // An install id in either list is enough, e.g. lists "a,b" and "c" with install id "b" log
        // once.
        if (StringUtil.splitCommas(getAuthSamplingUsers()).contains(installId)
                || StringUtil.splitCommas(getLoginSamplingUsers()).contains(installId)) {
            getLogger().log(action, category, user);
        }
    }

    public void logListBottomReached(String listname) {
        // Routed to noOpLog, whose body is empty, so nothing is recorded.
        noOpLog("LIST_BOTTOM_REACHED", "DEBUG", listname);
    }

    /* empty */
    public void noOpLog(String category, String action, String user) {
    }

    // Digits
    @Override
    public void logDigitsEvent(String category, String action, String label, long value) {
        // Digits events take the same queued path as the app's own events.
        postEvent(category, action, label, value);
    }

    @Override
    public void logDigitsScreen(String item) {
        logScreen(item);
    }

    @Override
    public void logDigitsMessage(String category, String action, String label, long value) {
        // Also counts the pair under "category.action", one at a time.
        getLogger().log(action, category, label, value);
        getLogger().logCount(category + "." + action, 1);
    }

    public void logCount(String actionName, int count) {
        getLogger().logCount(actionName, count);
    }

    /** Install ids whose auth events are logged in full; none unless configured. */
    public String getAuthSamplingUsers() {
        return authSamplingUsers;
    }

    public String getLoginSamplingUsers() {
        return loginSamplingUsers;
    }

    /** Whether the phone connect button shows for a group-account login. */
    public boolean isDigitsEnabled() {
        return digitsEnabled;
    }

    /** Whether the phone connect button shows for any other session. */
    public boolean isDigitsEnabledDefault() {
        return digitsEnabledDefault;
    }

    /** Whether user and coin actions need a verified phone. */
    public boolean requiresPhoneVerification() {
        return requirePhoneVerification;
    }

    public int getDefaultVote() {
        return defaultVote;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    /** Whether a comment screen shows its post above the comments. */
    public boolean isEnabled() {
        return true;
    }

    /** Whether a jump to a highlighted comment may run when a post list opens. */
    public boolean isActive() {
        return true;
    }

    /** A post title of at most this many characters is too short: only an empty one. */
    public int getMaxTitleLength() {
        return 0;
    }

    /** New posts ask for no location. */
    public boolean isLocationRequired() {
        return false;
    }

    /** How old, in ms, a stored post list may be before the first load fetches it again (5 minutes). */
    public long getLastEngagementTime() {
        return 300000L;
    }

    /** The same remote-fetch age for the post list controller's first load. */
    public long getCredential() {
        return 300000L;
    }

    public Context getContext() {
        return this.context;
    }
}
