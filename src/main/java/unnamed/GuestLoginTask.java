/*
 * Obtains a guest access token by posting the app's package id, with method guest, to the
 * authenticate URL. The request runs only when the config reports that a new token is needed. On
 * success it stores the token type, value and expiry in the session, unless the config already
 * shows a logged-in user, and in both cases sets the user status to 0. Failures are only counted
 * and logged. Timing marks go to the profiler under the GUEST_TOKEN key, and profiling is always
 * sent.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiLoginResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class GuestLoginTask extends ApiTask {

    AppCore appManager = AppCore.getInstance();

    private static boolean initialized = false;

    public GuestLoginTask() {
        super();

        if (getDebugFlags().debugEnabled) {
            Log.d("GuestLoginTask", "GuestLoginTask()");
        }

        // PROFILING
        getProfiler().setTag("GuestLoginTask");
        getProfiler().appendMark("GuestLoginTask()", Clock.now());

        // Together with shouldSendRequestToken returning false, these flags let this request go
        // out before any token exists.
        webTokenRequired = false;
        tokenRequired = false;
    }

    @Override
    protected boolean shouldStartRequest(Context context) {
        boolean needsToken = getConfig().needsNewToken();

        if (getDebugFlags().debugEnabled) {
            Log.d("GuestLoginTask", "shouldStartRequest=" + needsToken);
        }

        return needsToken;
    }

    @Override
    protected String getProfileKey() {
        return "GUEST_TOKEN";
    }

    @Override
    protected boolean shouldSendProfiling() {
        return true;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(getHelper().getAuthenticateUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // Only package_id and method are sent; createParamMap is not used for this request.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("package_id", getAppInfo().packageName);
        params.put("method", "guest");

        request.form(params);
    }

    @Override
    protected ApiResponse parseResponse(String httpResponse) {
        return JsonUtils.parse(httpResponse, ApiLoginResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        getProfiler().begin("GuestLoginTask::onProcess()");

        ApiLoginResponse res = (ApiLoginResponse)response;
        if (res.isSuccess()) {
            // A success while the config already reports a login keeps the existing token and is
            // tracked as GUEST.SUCCESS_INCONSISTENT.
            if (getConfig().isLoggedIn()) {
                logAuth("api guest: already logged in", false);
                getTracker().logCount("GUEST.SUCCESS_INCONSISTENT", 1);
            } else {
                logAuth("api guest: success", false);

                getSession().setAccessTokenInfo(
                                            res.data.token.type,
                                            res.data.token.access_token,
                                            res.data.token.expiry_ts);

                // Guest token was valid at this moment in the past
                long validAtServerTime = res.data.token.expiry_ts - 21600L;
                // The value is expiry_ts minus 21600; e.g. an expiry of 1000000 passes 978400 to
                // logClockOffset.
                logClockOffset(validAtServerTime);
            }
            // User status 0 is set after every successful response, including the
            // already-logged-in case.
            getSession().setUserStatus(0);
            getTracker().logCount("GUEST.SUCCESS", 1);
        } else {
            getTracker().logCount("GUEST.FAILED", 1);
            logAuth("api guest: failed", false);
        }

        getProfiler().end("GuestLoginTask::onProcess()");
    }

    @Override
    public boolean shouldSendRequestToken() {
        return false;
    }
}
