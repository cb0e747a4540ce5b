/*
 * Runs one HTTP API call as a fixed sequence of steps. execute checks a start gate, then
 * optionally waits for a user secret and a valid session. It builds the request through the
 * subclass's createRequest, adds signed headers, reads the body and parses it with the subclass's
 * parseResponse. A successful response goes to processResponse and produces a success event.
 * Failed statuses, HTTP codes and exceptions set errorMessage and hasHttpError and produce an
 * error event. Static connect and disconnect timestamps fed by onNetworkChanged shorten GET read
 * timeouts right after a reconnect, and profiler spans around each phase are sent to the tracker
 * only when a subclass opts in.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.ForceUpgradeEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.lordelio.android.group.core.otto.RequestLoginGroupEvent;
import com.lordelio.android.group.core.otto.UserSessionInvalidEvent;
import com.lordelio.android.group.core.otto.api.ApiResponseEvent;
import com.lordelio.android.group.core.otto.response.BaseResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;
import com.google.gson.GsonBuilder;

public abstract class ApiTask extends ContextTask {
    /**
     * Set when a failure was already logged through a specific tracker call (server, HTTP code,
     * connection or auth), so the generic logError at the end of execute is skipped.
     */
    private boolean hasHttpError;
    /**
     * Carried into buildErrorEvent; stays null when no step set it, for example when the token
     * wait times out on a fresh instance.
     */
    private String errorMessage = null;
    private String responseMessage = null;
    private String requestUrl;
    /**
     * One-shot latches: reportRequestError and onHttpError each fire at most once per instance,
     * and execute never resets them.
     */
    private boolean authErrorReported = false;
    private boolean httpErrorReported = false;
    /**
     * Static, so shared by every task; written only by onNetworkChanged and zero until the first
     * network change.
     */
    private static long lastConnectedTime = 0;
    private static long lastDisconnectedTime = 0;

    // Flags to specify services on which this api call will wait.
    protected boolean webTokenRequired = true;
    /**
     * If either this flag or webTokenRequired is true, execute blocks in waitForWebToken, so a
     * subclass must clear both to skip the wait.
     */
    protected boolean tokenRequired = true;
    /**
     * When true, execute calls isUserSecretReady before the token wait.
     */
    protected boolean secretRequired = false;

    /**
     * Created with the instance, so its elapsed time at the start of execute measures how long the
     * task waited before it ran.
     */
    protected TraceLogger profiler = new TraceLogger();


    private ApiUrls helper;

    public ApiTask() {
        // The session token from the debug flags is read once here, at construction.
        this.helper = new ApiUrls(getDebugFlags().sessionToken);

        getProfiler();
    }



    protected TraceLogger getProfiler() {
        return profiler;
    }

    /**
     * Runs only when shouldSendProfiling is overridden to true. It sends the whole trace as one
     * string, then one duration entry per record keyed "PROFILING." plus the record label.
     */
    private void sendProfilingLogs() {
        if (!shouldSendProfiling()) {
            return;
        }

        if (getDebugFlags().debugEnabled) {
            profiler.dumpToLog();
        }
        getTracker().logTimeData(profiler.dumpToString());

        ArrayList<TraceLogger.Record> items = profiler.getRecords();
        if (items != null) {
            for (TraceLogger.Record o : items) {
                if (getDebugFlags().debugEnabled) {
                    Log.d("ApiTask", "sendTrackerLogs() logTime key=PROFILING." + o.label + ", time=" + o.duration);
                }
                getTracker().logWithDuration("", "PROFILING." + o.label, o.duration);
            }
        }
    }

    protected boolean shouldSendProfiling() {
        return false;
    }

    /**
     * Polls isValidSession every 500 ms for at most 15000 ms, so at most 30 sleeps. For example, a
     * session that becomes valid on the third poll logs WEB_TOKEN_AVAILABLE with 1500. An already
     * valid session returns true at once with no tracker entry.
     */
    private boolean waitForWebToken() {
        boolean hasValidToken = getConfig().isValidSession();
        int timeWaiting = 500;
        long elapsed = 0;

        if (!hasValidToken) {
            if (getDebugFlags().debugEnabled) {
                Log.d("ApiTask", "waitForWebToken() DebugInfo=" + getConfig().toDebugString());
            }
            while (!hasValidToken && elapsed < 15000) {
                try {
                    Thread.sleep(timeWaiting);
                } catch (InterruptedException e) {
                    // An interrupt is logged and swallowed, and the loop keeps polling.
                    if (getDebugFlags().debugEnabled) {
                        Log.d("ApiTask", "e=" + e.toString());
                    }
                }
                // Counts the intended sleep, not measured wall time.
                elapsed += timeWaiting;
                hasValidToken = getConfig().isValidSession();

                if (getDebugFlags().debugEnabled) {
                    Log.d("ApiTask", "waitForWebToken() elapsed=" + elapsed + ", hasValidToken=" + hasValidToken + ", task=" + this.getClass().getName() + ", service="+getName());
                }
            }
            if (hasValidToken) {
                getTracker().logWithDuration("API_EVENT", "WEB_TOKEN_AVAILABLE", elapsed);
            } else {
                getTracker().logCount("API_EVENT.WEB_TOKEN_UNAVAILABLE", 1);
            }
        }
        return hasValidToken;
    }

    // wait for the app is ready
    protected boolean isUserSecretReady() {
        return true;
    }

    /**
     * A null NetworkInfo counts as disconnected.
     */
    public static void onNetworkChanged(NetworkInfo networkInfo) {
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (connected) {
            lastConnectedTime = Clock.now();
        } else {
            lastDisconnectedTime = Clock.now();
        }
    }

    /**
     * True only when the most recent event was a connect less than 10 s ago. For example, a
     * connect 4 s after a disconnect gives true. With no events, both times are zero, so the
     * result is false.
     */
    private boolean isRecentlyConnected() {
        long elapsed = Clock.elapsedSince(lastConnectedTime);
        return (lastConnectedTime > lastDisconnectedTime) && elapsed < 10000;
    }

    protected int getConnectTimeout(HttpRequest r) {
        return 5000;
    }

    protected int getReadTimeout(HttpRequest r) {
        // GET gets 5 s just after a reconnect and 10 s otherwise; every other method gets 30 s.
        return "GET".equals(r.method()) ? (isRecentlyConnected() ? 5000 : 10000) : 30000;
    }

    /**
     * A null or empty key turns off the service-wait duration and the cache hit/miss counter in
     * execute.
     */
    protected String getProfileKey() {
        return null;
    }

    protected boolean shouldTrackRequest() {
        return false;
    }

    @Override
    protected final void execute(Context context) {
        String className = this.getClass().getSimpleName();
        // Returns before any event is posted, so listeners get neither success nor error.
        if (!shouldStartRequest(context)) {
            if (getDebugFlags().debugEnabled) {
                Log.d("ApiTask", "shouldStartRequest=false task=" + className);
            }
            return;
        }

        // update the api service wait duration
        long waitToRunTime = getProfiler().getElapsed();
        if (!TextUtils.isEmpty(getProfileKey())) {
            if (getDebugFlags().debugEnabled) {
                Log.d("ApiTask", "run() waitToRunTime=" + waitToRunTime + ", class="+className);
            }
            getTracker().logWithDuration("", "PROFILING.SERVICE_WAIT."+getProfileKey(), waitToRunTime);
        }

        getProfiler().begin("run()");

        boolean connected;
        if (shouldTrackRequest()) {
            getProfiler().begin("run()"+" CHK_NET");
        }
        // Connectivity is checked once. When offline, both waits are skipped, and the request is
        // later counted as REQUEST.NO_CONNECTION and ends with an error event.
        connected = NetworkUtils.isConnected(context);
        if (shouldTrackRequest()) {
            getProfiler().end("run()"+" CHK_NET");
        }

        // Have to wait for both
        if (connected) {
            if (this.secretRequired) {
                getProfiler().begin("run()"+" AUTH_SECRET_OR_TOKEN");
                boolean waitForUserSecret = isUserSecretReady();
                getProfiler().end("run()"+" AUTH_SECRET_OR_TOKEN", null, "AUTH_SECRET_OR_TOKEN_WAIT."+getProfileKey());
                if (getDebugFlags().debugEnabled) {
                    Log.d("ApiTask", "waitForUserSecret=" + waitForUserSecret);
                }
                if (!waitForUserSecret) {
                    logAuth("no valid secret or token",true);
                    // Posts the session-invalid event but keeps going to the token wait and the
                    // request.
                    EventBus2.post(new UserSessionInvalidEvent("", "no valid secret or token m="+getSession().getLoginMethod()+", s="+ getSession().getUserSecret()+", exp="+ getSession().getUserSecretExpiry()));
                }
            }

            if (webTokenRequired || tokenRequired) {
                // wait for api token valid
                getProfiler().begin("run()"+" TOKEN");
                boolean waitForToken = waitForWebToken();
                getProfiler().end("run()"+" TOKEN", null, "TOKEN_WAIT."+getProfileKey());
                // On timeout, the error event is sent with the current errorMessage, and the run()
                // span is closed before returning so the profiling logs still hold a complete
                // span.
                if (!waitForToken) {
                    logAuth("api no valid token, task="+className,true);
                    long elapsed = Clock.now();
                    dispatchErrorEvent(context);
                    if (getDebugFlags().debugEnabled) {
                        Log.d("ApiTask", "waitForWebToken() TIME_EXCEEDED, task=" + className + ", service="+getName());
                    }
                    getProfiler().end("run()");
                    sendProfilingLogs();
                    return;
                }
            }
        }

        long start = Clock.now();
        boolean handled = false;
        // Reset on each run, so a classification from an earlier run does not suppress this run's
        // generic error log.
        this.hasHttpError = false;

        try {
            HttpRequest r = null;
            if (shouldTrackRequest()) {
                getProfiler().begin("run()"+" SET_PARM");
            }
            // A null request means the subclass declined to build one; it is treated as handled
            // and ends with an error event.
            r = createRequest(context);
            if (r != null) {
                addHeaders(r);
                prepareRequest(r);
            }
            if (r == null) {
                handled = true;
            } else {
                r.connectTimeout(getConnectTimeout(r));
                r.readTimeout(getReadTimeout(r));
                // The URL passes through transformUrl before it is stored for the tracker's error
                // logs.
                requestUrl = transformUrl(r.getConnection().getURL().toString());
                if (shouldTrackRequest()) {
                    getProfiler().end("run()"+" SET_PARM");
                }
            }

            // make sure we have connection
            if (!handled && !connected) {
                getTracker().logCount("REQUEST.NO_CONNECTION", 1);
                handled = true;
            }

            if (!handled) {
                try {
                    logAuth("api:"+r.method()+":"+r.url(),true);
                    getProfiler().begin("run()"+" NET");
                    // body() performs the network call, so failures from here to the parse land in
                    // the inner catch below.
                    String result = r.body();

                    String cacheHit = "";
                    try {
                        // If reading the header fails, cacheHit stays empty, and the counter below
                        // records a MISS.
                        cacheHit = r.header("X-Cache");
                    } catch (Exception e) {
                        // do nothing
                    }
                    getProfiler().end("run()"+" NET", cacheHit, "NETWORK."+getProfileKey());
                    String profileKey = getProfileKey();
                    if (!TextUtils.isEmpty(profileKey)) {
                        // For example, key APP_INFO with X-Cache "Hit" counts
                        // REQUEST.APP_INFO.HIT; any other value, including null, counts
                        // REQUEST.APP_INFO.MISS.
                        getTracker().logCount("REQUEST."+profileKey+("Hit".equals(cacheHit) ? ".HIT" : ".MISS"), 1);
                    }

                    if (getDebugFlags().debugEnabled) {
                        Log.d("ApiTask-url-"+getName(), "wait: "+waitToRunTime+"; time: " + Clock.elapsedSince(start) + " [" + cacheHit + "]" +
                                "; url: " + r.method() + " " + r.url()+
                                "; class: " + this.getClass().getSimpleName()+
                                "; Thread: " + Thread.currentThread().getName()  + "(" + Thread.currentThread().getId() + ")"
                        );
                    }
                    if (getDebugFlags().debugEnabled) {
                        logChunked("ApiTask-resp-"+getName(), "result: " + result);
                    }

                    long parseStartTime = Clock.now();
                    ApiResponse apiResponse = parseResponse(result);
                    if (getDebugFlags().debugEnabled) {
                        Log.d("ApiTask-parse", "Parse JSON time: " + Clock.elapsedSince(parseStartTime));
                    }
                    long time = Clock.now();
                    // A null parse result skips both success and error handlers but ends with an
                    // error event.
                    if (apiResponse == null) {
                        handled = true;
                    } else if (!apiResponse.isSuccess()) {
                        this.errorMessage = apiResponse.meta != null ? apiResponse.meta.message : "";
                        this.responseMessage = apiResponse.meta != null ? apiResponse.meta.message : "";
                        // Each handler checks meta.status_code on its own: permission denial
                        // first, then the subclass hook, then the token and suspension rules, then
                        // the force-upgrade check.
                        handlePermissionDenied(context, apiResponse);
                        long elapsed = Clock.now();
                        onErrorResponse(context, apiResponse);
                        handleApiErrors(context, apiResponse);
                        handleForceUpgrade(context, apiResponse);
                        handled = true;
                    } else {

                        this.responseMessage = apiResponse.meta != null ? apiResponse.meta.message : "";
                        Clock.now();
                        processResponse(context, apiResponse);
                        Clock.now();
                        // handled stays false here, so the HTTP status check below still runs
                        // after the success event is posted.
                        dispatchSuccess(context, apiResponse);
                    }

                    if (getDebugFlags().debugEnabled) {
                        Log.d("ApiTask-process", "Process time: " + Clock.elapsedSince(time));
                    }

                    if (shouldTrackRequest()) {
                        getProfiler().begin("run()"+" REQ_LOG");
                    }
                    // This counter and the good-network broadcast run for every response that
                    // parsed without throwing, including null and failed ones.
                    getTracker().logCount("REQUEST.COMPLETE", 1);
                    if (shouldTrackRequest()) {
                        getProfiler().end("run()"+" REQ_LOG");
                    }


                    if (shouldTrackRequest()) {
                        getProfiler().begin("run()"+" REQ_EVT");
                    }
                    Intent goodNetworkEventIntent = new Intent("com.lordelio.android.group.core.otto.GoodNetworkEvent.ACTION_GOOD_NETWORK");
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(goodNetworkEventIntent);

                    if (shouldTrackRequest()) {
                        getProfiler().end("run()"+" REQ_EVT");
                    }

                } catch (Exception e) {
                    // Absorbs any exception from the network call, parsing or processing. Only
                    // HttpRequestException also broadcasts bad network. errorMessage is not
                    // changed here.
                    if (getDebugFlags().debugEnabled) {
                        Log.d("ApiTask", "exception=" + e.getMessage() +"trace="+Log.getStackTraceString(e));
                    }

                    getTracker().logEvent("process result error url=" + r.url()+", e="+e.toString());
                    getTracker().logCount("HANDLE.ERROR", 1);
                    getTracker().logCount("REQUEST.REQUEST_EXCEPTION", 1);

                    if (e instanceof HttpRequest.HttpRequestException) {
                        Intent badNetworkEventIntent = new Intent("com.lordelio.android.group.core.otto.BadNetworkEvent.ACTION_BAD_NETWORK");
                        LocalBroadcastManager.getInstance(this.context).sendBroadcast(badNetworkEventIntent);
                    }
                    handled = true;
                }
            }

            if (!handled) {
                if (shouldTrackRequest()) {
                    getProfiler().begin("run()"+" REQ_AFT");
                }
                // Read after the body, so the status is already known.
                int code = r.code();
                // A 401 only reports unauthorized and leaves handled false, so no error event
                // follows. Codes from 400 up are classified and handled. For example, 503 logs a
                // server error and 404 logs an HTTP code error. Other non-200 codes, such as 304,
                // only call onHttpError.
                if (code != 200) {
                    this.errorMessage = String.format("code:%d", code);
                    if (code == 401) {
                        handleUnauthorized();
                    } else {
                        handleHttpError(code);
                        if (code >= 500) {
                            this.hasHttpError = true;
                            getTracker().logServerError(this.requestUrl, this.errorMessage);
                            handled = true;
                        } else if (code >= 400) {
                            this.hasHttpError = true;
                            getTracker().logHttpCodeError(this.requestUrl, this.errorMessage);
                            handled = true;
                        }
                    }
                }
                if (shouldTrackRequest()) {
                    getProfiler().end("run()"+" REQ_AFT");
                }
            }

        } catch (HttpRequest.HttpRequestException e) {
            // Reached when the request fails outside the inner try, for example while building the
            // request or reading the status code.
            if (getDebugFlags().debugEnabled) {
                Log.d("ApiTask", "HttpRequest.HttpRequestException=" + e);
            }
            this.errorMessage = "Network error";
            getTracker().logCount("REQUEST.REQUEST_EXCEPTION", 1);
            handled = true;
        } catch (Exception e) {
            getTracker().logCount("REQUEST.EXCEPTION", 1);

            this.errorMessage = e.getMessage();
            if (getDebugFlags().debugEnabled) {
                Log.d("ApiTask", "Exception=" + this.errorMessage);
            }

            // A cause whose message mentions an authentication challenge is treated like a 401.
            if (!this.authErrorReported && e.getCause() != null) {
                String causeMsg = e.getCause().getMessage();
                if (causeMsg != null && causeMsg.contains("authentication challenge")) {
                    handleUnauthorized();
                    this.hasHttpError = true;
                }
            }

            // handleUnauthorized sets authErrorReported, so the auth case above skips this
            // connection-error log and the onHttpError(-1) call.
            if (!this.authErrorReported) {
                handleHttpError(-1);
                this.hasHttpError = true;
                getTracker().logConnectionTimeout(this.requestUrl, this.errorMessage);
            }
            handled = true;
        }

        // Every handled path dispatches an error event. The generic logError runs only when no
        // specific tracker call classified the failure.
        if (handled) {
            dispatchErrorEvent(context);
            if (this.errorMessage != null && !hasHttpError) {
                getTracker().logError(this.requestUrl, this.errorMessage);
            }
        }

        long elapsed = Clock.now();

        getProfiler().end("run()");

        sendProfilingLogs();
    }

    protected void prepareRequest(HttpRequest r) {
        // add extra flags, headers
    }

    public boolean shouldSendRequestToken() {
        return true;
    }

    /**
     * Adds the user agent, an optional access token and a signed identity set of headers to each
     * request.
     */
    protected void addHeaders(HttpRequest r) {
        r.userAgent(getAppInfo().userAgent);

        if (shouldSendRequestToken()) {
            String requestToken = getSession().getAccessToken();
            // A missing token is sent as an empty header, so the header is always present when
            // shouldSendRequestToken is true.
            requestToken = requestToken == null ? "" : requestToken;
            r.header("X-REQUEST-TOKEN", requestToken);
        }

        // The same timestamp goes into X-TIMESTAMP and the signature input, so the two agree.
        long timestamp = System.currentTimeMillis();
        String uuid = getSession().getInstallactionId();

        r.header("X-TIMESTAMP", "" + timestamp);
        r.header("X-PACKAGE-ID", getAppInfo().packageName);
        r.header("X-DEVICE-UUID", uuid);
        r.header("X-DEVICE-TYPE", "Android");
        // The signed input joins the parts with underscores: for timestamp 1000, package p and
        // uuid u it is SIGNATURE_1000_p_u.
        r.header("X-REQUEST-SIGNATURE", SignatureUtils.encode(SignatureUtils.hash("SIGNATURE_" + timestamp + "_" + getAppInfo().packageName + "_" + uuid)));
    }

    protected abstract void processResponse(Context context, ApiResponse apiResponse);

    /**
     * Posts on the broadcast channel, wrapping buildSuccessEvent, which subclasses may override.
     */
    protected void dispatchSuccess(Context context, ApiResponse apiResponse) {
        EventBus2.post(AppCore.broadcastChannel, new ApiResponseEvent(buildSuccessEvent()));
    }

    protected abstract HttpRequest createRequest(Context context);

    protected void onErrorResponse(Context context, ApiResponse apiResponse) {

    }

    protected void dispatchErrorEvent(Context context) {
        EventBus2.post(AppCore.broadcastChannel, new ApiResponseEvent(buildErrorEvent()));
    }

    protected void onHttpError(int errorCode) {

    }

    /**
     * Gated by authErrorReported, so repeated 401s or auth-challenge failures report once per
     * instance.
     */
    private void handleUnauthorized() {
        if (!authErrorReported) {
            this.authErrorReported = true;
            reportRequestError();
        }
    }

    private void handleHttpError(int httpCode) {
        if (!httpErrorReported) {
            httpErrorReported = true;
            onHttpError(httpCode);
        }
    }

    protected void reportRequestError() {
        getTracker().logUnauthorizedError(this.requestUrl, this.errorMessage);
    }

    protected BaseEvent2 buildSuccessEvent() {
        return new BaseEvent2(this.getPriority(), true, null);
    }

    protected BaseEvent2 buildErrorEvent() {
        return new BaseEvent2(this.getPriority(), false, this.errorMessage);
    }

    protected Gson getJsonParser() {
        return JsonUtils.getGson();
    }

    protected abstract ApiResponse parseResponse(String response);

    protected TreeMap<String, String> createParamMap() {
        return new TreeMap();
    }

    protected boolean shouldStartRequest(Context mContext) {
        return true;
    }

    protected String transformUrl(String url) {
        return url;
    }

    /**
     * Logs the text in slices of 2000 characters. A 4500-character message gives i = 0..2,
     * printing 0–2000, 2000–4000 and 4000–4500. An exact multiple such as 4000 also logs an empty
     * final slice.
     */
    public void logChunked(String key, String msg) {
        if (msg != null) {
            int maxLogLength = 2000;
            for(int i = 0; i <= msg.length() / maxLogLength; i++) {
                int start = i * maxLogLength;
                int end = (i+1) * maxLogLength;
                end = end > msg.length() ? msg.length() : end;
                Log.v(key, msg.substring(start, end));
            }
        }
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Posts ForceUpgradeEvent only for status code UpgradeAppNeeded, using the server message.
     */
    private void handleForceUpgrade(Context context, ApiResponse apiResponse) {
        if (apiResponse != null && apiResponse.meta != null && apiResponse.meta.status_code != null) {
            if ("UpgradeAppNeeded".equals(apiResponse.meta.status_code)) {
                EventBus2.post(new ForceUpgradeEvent(apiResponse.meta.message, "Force Upgrade Needed"));
            }
        }
    }

    /**
     * Any status code ending in PermissionDenied forces a session refresh and posts
     * PermissionDeniedEvent, but only while a user exists.
     */
    private void handlePermissionDenied(Context context, final ApiResponse apiResponse) {
        if (apiResponse != null && apiResponse.meta != null) {
            if (!TextUtils.isEmpty(apiResponse.meta.status_code)) {
                if (apiResponse.meta.status_code.endsWith("PermissionDenied")) {
                    if ( getConfig().hasUser() ) {
                        new GroupApiTaskController(this.context).refreshSessionForced(true);
                        EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
                    }
                }
            }
        }
    }

    /**
     * Reacts to token and account status codes: it forces a login at most once per minute,
     * refreshes suspended users, logs each known code, and posts a session-invalid event either at
     * once or every threshold-th error.
     */
    private void handleApiErrors(Context context, ApiResponse apiResponse) {
        if (apiResponse == null || apiResponse.meta == null || apiResponse.meta.status_code == null) {
            return;
        }

        if ("ApiTokenInvalid".equals(apiResponse.meta.status_code)) {
            long lastForceReAuthTime = getSession().getLastForceReauthTime();
            long elapsed = Clock.elapsedSince(lastForceReAuthTime);

            // do not send event, force a end user login, if this is called recently
            if (elapsed > 60 * 1000) {
                // The stamp is updated before posting, so a second ApiTokenInvalid 30 s later
                // posts nothing.
                getSession().setLastForceReauthTime(Clock.now());
                if (getDebugFlags().debugEnabled) {
                    Log.d("ApiTask", "trackRequestError() lastForceReAuthTime="+lastForceReAuthTime+", diff="+elapsed);
                }
                EventBus2.post(new RequestLoginGroupEvent(true));
            }
        }

        if ("UserSuspended".equals(apiResponse.meta.status_code)) {
            getTracker().logCount("REQUEST.USER_SUSPENDED", 1);
            getTracker().log("API_ERRORS", "USER_SUSPENDED", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());

            if (getConfig().hasUser()) {
                new GroupApiTaskController(this.context).refreshSessionForced(true);
            }
        }

        if ("ApiTokenInvalid".equals(apiResponse.meta.status_code)) {
            getTracker().logCount("REQUEST.API_TOKEN_INVALID", 1);
            getTracker().log("API_ERRORS", "API_TOKEN_INVALID", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
        } else if ("UserTokenRequired".equals(apiResponse.meta.status_code)) {
            getTracker().logCount("REQUEST.USER_TOKEN_REQUIRED", 1);
            getTracker().log("API_ERRORS", "USER_TOKEN_REQUIRED", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
        } else if ("ApiRequestInvalid".equals(apiResponse.meta.status_code)) {
            getTracker().logCount("REQUEST.API_REQUEST_INVALID", 1);
            getTracker().log("API_ERRORS", "API_REQUEST_INVALID", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
        } else if ("AccountDigitsTokenInvalid".equals(apiResponse.meta.status_code)) {
            getTracker().logCount("REQUEST.DIGITS_TOKEN_INVALID", 1);
            getTracker().log("API_ERRORS", "DIGITS_TOKEN_INVALID", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
        } else if ("SocialTokenInvalid".equals(apiResponse.meta.status_code)) {
            getTracker().logCount("REQUEST.SOCIAL_TOKEN_INVALID", 1);
            getTracker().log("API_ERRORS", "SOCIAL_TOKEN_INVALID", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());

            // Moves the last forced reauth time to the last login time, which shifts the 60 s
            // window used by later ApiTokenInvalid responses.
            getSession().setLastForceReauthTime(getSession().getLastLoginTime());
        }

        if ("AccountDigitsTokenInvalid".equals(apiResponse.meta.status_code)) {
            // AccountDigitsTokenInvalid always takes this branch, so only the other four codes
            // reach the error counter below.
            EventBus2.post(
                    new UserSessionInvalidEvent(
                            60000,
                            "Something went wrong, please login again.",
                            "status_code:" + apiResponse.meta.status_code));
        } else if ("ApiTokenInvalid".equals(apiResponse.meta.status_code) ||
                "SocialTokenInvalid".equals(apiResponse.meta.status_code) ||
                "UserTokenRequired".equals(apiResponse.meta.status_code) ||
                "ApiRequestInvalid".equals(apiResponse.meta.status_code) ||
                "AccountDigitsTokenInvalid".equals(apiResponse.meta.status_code)) {

            // count the session invalid errors, notify the user if reach the threshold
            int threshold = getSession().getForceLogoutErrorThreshold();
            // The stored count includes this error.
            int count = getSession().getTokenErrorCount() + 1;
            if (getDebugFlags().debugEnabled) {
                Log.d("ApiTask", "trackRequestError() threshold="+threshold+", count="+count);
            }
            // With a threshold of zero or below, the counter wraps at 100 and never posts. For
            // example, a stored 99 becomes 100 and is saved as 0.
            if (threshold <= 0) {
                count = count % 100;
                getSession().setTokenErrorCount(count);
            } else {
                // With threshold 3, counts 1 and 2 are stored. On 3, the counter resets to 0 and
                // UserSessionInvalidEvent is posted.
                if (count % threshold == 0) {
                    if (getDebugFlags().debugEnabled) {
                        Log.d("ApiTask", "trackRequestError() trigger UserSessionInvalidEvent count="+count);
                    }
                    getSession().setTokenErrorCount(0);
                    EventBus2.post(new UserSessionInvalidEvent("", "status_code:" + apiResponse.meta.status_code));
                } else {
                    getSession().setTokenErrorCount(count);
                }
            }
        }
    }

    /**
     * Throws unless a subclass overrides it.
     */
    protected String getApiUrl() {
        throw new IllegalArgumentException("getApiUrl() Not implemented!");
    }

    protected String getLogTrackerKey() {
        throw new IllegalArgumentException("getLogTrackerKey() Not implemented!");
    }

    protected ApiUrls getHelper() {
        return helper;
    }

    /**
     * Each accessor looks up the AppCore default instance on every call.
     */
    protected SessionManager getConfig() {
        return AppCore.getDefaultInstance().getSessionManager();
    }

    protected CoreDataController getDataManager() {
        return AppCore.getDefaultInstance().getRequestManager();
    }

    protected AocSettings getSession() {
        return AppCore.getDefaultInstance().getApiClient();
    }

    protected DeviceInfo getAppInfo() {
        return AppCore.getDefaultInstance().getSettings();
    }

    protected NetworkConfig getDebugFlags() {
        return AppCore.getDefaultInstance().getPreferences();
    }

    protected ApiLogger getTracker() {
        return AppCore.getDefaultInstance().getApiLogger();
    }

    protected void logGcm(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            getTracker().log("GCM", "API_LOG", "gcm:"+msg);
        }
    }

    /**
     * baseLog true skips the AUTH entry but still allows the sampled entry.
     */
    protected void logAuth(String msg, boolean baseLog) {
        if (!baseLog) {
            getTracker().log("AUTH", "API_LOG", msg);
        }

        try {
            // A device is sampled when its uuid falls in the first getMaxRetries() percent, or
            // when getExtraHeaders() lists it.
            String uuid = getSession().getInstallactionId();
            // Math.abs turns hashCode % 100, which ranges from -99 to 99, into 0..99. A failure
            // here, such as a null uuid, is swallowed, so nothing is sampled.
            boolean sampling = Math.abs(uuid.hashCode() % 100) < getDebugFlags().getMaxRetries() || java.util.Arrays.asList(getDebugFlags().getExtraHeaders()).contains(uuid);
            if (sampling) {
                getTracker().log("AUTH_SAMPLING", "API_LOG", msg+getSession().getStateInfo());
            }
        } catch (Exception e) {
            // no sysout
        }
    }

    /**
     * The timestamp is in seconds. A positive diff means the local clock is ahead. For example,
     * local 1000 and server 900 give diff 100, logged as OFFSET_AHEAD because it exceeds 60.
     */
    protected void logClockOffset(long timestamp) {
        long ts = Clock.now()/1000;
        long diff = ts - timestamp;
        getTracker().logWithDuration("", "CLOCK.OFFSET."+(diff>=0?"AHEAD":"BEHIND"), diff);
        if (getDebugFlags().debugEnabled) {
            Log.d("ApiTask", "logTimestampOffset() CLOCK local="+ts+", ts="+timestamp+", diff="+diff);
        }

        if (Math.abs(diff) > 60) {
            getTracker().log("CLOCK", diff>=0 ? "OFFSET_AHEAD" : "OFFSET_BEHIND", "local="+ts+", ts="+timestamp+", diff="+diff);
        }
    }

    protected void postResponseEvent(BaseResponseEvent event) {
        postResponseEventTo(null, event);
    }

    /**
     * A null or empty channel posts on the default bus.
     */
    protected void postResponseEventTo(String channel, BaseResponseEvent event) {
        if (TextUtils.isEmpty(channel)) {
            EventBus2.post(event);
        } else {
            EventBus2.post(channel, event);
        }
    }

}
