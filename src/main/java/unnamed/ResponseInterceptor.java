/*
 * Times each OkHttp request, reports latency for six post-list paths, and sends HTTP and API error
 * responses to an ApiLogger. intercept proceeds with the chain, reports the elapsed time,
 * optionally logs parts of the URL, and then passes the response through handleHttpErrors. For 4xx
 * codes other than 401 the body is read as text, parsed as an ApiResponse to track its status
 * code, and then rebuilt from that text so the caller can still read it. The debug flag is static
 * and shared by all instances.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import android.support.v4.util.ArrayMap;

/**
 * OKHttp {@link Interceptor} that inspects and tracks the HTTP response codes and HTTP response times,
 * and tracks specific API error responses.
 */
public class ResponseInterceptor implements Interceptor {
    private final ApiLogger analytics;
    /**
     * The field is static but set through an instance method, so calling setDebugEnabled on any
     * instance turns debug logging on or off for every ResponseInterceptor.
     */
    private static boolean debugEnabled;
    /**
     * Maps an encoded request path to the metric-name prefix used for latency logging; a path
     * missing from this map has no latency reported.
     */
    private final ArrayMap<String, String> pathMap = new ArrayMap<>();

    ResponseInterceptor(ApiLogger analytics) {
        this.analytics = analytics;
        initPathMap();
    }

    private void initPathMap() {
        pathMap.put("/v1/collection/posts", "POSTLIST.COLLECTION.");
        pathMap.put("/v1/group/posts", "POSTLIST.GROUP.");
        pathMap.put("/v1/posts", "POSTLIST.MY_FEED.");
        pathMap.put("/v1/account/posts", "POSTLIST.SELF.");
        pathMap.put("/v1/user/posts", "POSTLIST.USER.");
        pathMap.put("/v1/account/vote/posts", "POSTLIST.VOTED.");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Timing starts before proceed, so the measured duration includes the network and every
        // interceptor later in the chain.
        long t1 = System.nanoTime();
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            throw e;
        }
        long t2 = System.nanoTime();

        // Latency is reported for every response, whatever its status code, before any error
        // handling.
        reportLatencyMeasurements(request, t1, t2);

        if (debugEnabled) {
            Log.d("ResponseInterceptor", "intercept: fragment=" + request.url().fragment()
                    + ", pathSegments=" + request.url().pathSegments()
                    + ", encodedPath=" + request.url().encodedPath()
                    + ", query=" + request.url().queryParameter("offset"));
        }

        // catch HTTP errors
        response = handleHttpErrors(response, request);

        return response;
    }

    private Response handleHttpErrors(Response response, Request request) throws IOException {
        // log if there are any errors
        int responseCode = response.code();
        // For example, a 404 response gives "code:404".
        String code = String.format("code:%d", responseCode);
        String url = request.url().toString();
        // A 200 logs nothing, and a 401 goes to logUnauthorizedError. Codes from 500 up go to
        // logServerError, and other codes from 400 to 499 go to logHttpCodeError. Informational
        // codes, other 2xx codes and 3xx codes fall into the default branch and log nothing.
        switch (responseCode) {
            case 200:
                break;
            case 401:
                analytics.logUnauthorizedError(url, code);
                break;
            default:
                if (responseCode >= 500) {
                    analytics.logServerError(url, code);
                } else if (responseCode >= 400) {
                    analytics.logHttpCodeError(url, code);
                    // string() reads and closes the body, so it cannot be read again; the response
                    // is therefore rebuilt below from the saved text, keeping the original content
                    // type.
                    String content = response.body().string();
                    handleApiErrors(JsonUtils.parse(content, ApiResponse.class));
                    response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), content)).build();
                }
                break;
        }
        return response;
    }

    private void reportLatencyMeasurements(Request request, long t1, long t2) {
        // log what API is being slow
        long diff = TimeUnit.MILLISECONDS.convert(t2 - t1, TimeUnit.NANOSECONDS);
        HttpUrl httpUrl = request.url();
        String path = httpUrl.encodedPath();
        // Null for any path that initPathMap did not register, and in that case nothing is logged.
        String rawUrl = pathMap.get(path);

        if (rawUrl != null) {
            // The six paths here are exactly the keys of pathMap, so for any mapped path this test
            // is always true.
            if ("/v1/collection/posts".equals(path)
                    || "/v1/group/posts".equals(path)
                    || "/v1/posts".equals(path)
                    || "/v1/account/posts".equals(path)
                    || "/v1/user/posts".equals(path)
                    || "/v1/account/vote/posts".equals(path)
            ) {
                String start = httpUrl.queryParameter("offset");
                if (!TextUtils.isEmpty(start)) {
                    // An offset of "0" adds REFRESH and any other non-empty offset adds LOADMORE.
                    // For example, /v1/group/posts?offset=20 logs POSTLIST.GROUP.LOADMORE. With no
                    // offset the prefix is logged as is, trailing dot included.
                    rawUrl += start.equals("0") ? "REFRESH" : "LOADMORE";
                }
            }
            analytics.logWithDuration("", rawUrl, diff);
        }
    }

    public ResponseInterceptor setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    private void handleApiErrors(ApiResponse apiResponse) {
        // The three checks return quietly when there is no parse result, no meta, or no status
        // code, so the switch below never sees a null string.
        if (apiResponse == null) { return; }
        if (apiResponse.meta == null) { return; }
        if (apiResponse.meta.status_code == null) { return; }

        if (debugEnabled) {
            Log.d("ResponseInterceptor", "intercept: " + apiResponse.meta.status_code);
        }

        // Each of these six status codes adds one to its REQUEST.* counter and logs an API_ERRORS
        // event carrying the code and Clock.now(); any other code is ignored.
        switch (apiResponse.meta.status_code) {
            case "UserSuspended":
                analytics.logCount("REQUEST.USER_SUSPENDED", 1);
                analytics.log("API_ERRORS", "USER_SUSPENDED", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
                break;
            case "ApiTokenInvalid":
                analytics.logCount("REQUEST.API_TOKEN_INVALID", 1);
                analytics.log("API_ERRORS", "API_TOKEN_INVALID", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
                break;
            case "UserTokenRequired":
                analytics.logCount("REQUEST.USER_TOKEN_REQUIRED", 1);
                analytics.log("API_ERRORS", "USER_TOKEN_REQUIRED", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
                break;
            case "ApiRequestInvalid":
                analytics.logCount("REQUEST.API_REQUEST_INVALID", 1);
                analytics.log("API_ERRORS", "API_REQUEST_INVALID", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
                break;
            case "AccountDigitsTokenInvalid":
                analytics.logCount("REQUEST.DIGITS_TOKEN_INVALID", 1);
                analytics.log("API_ERRORS", "DIGITS_TOKEN_INVALID", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
                break;
            case "SocialTokenInvalid":
                analytics.logCount("REQUEST.SOCIAL_TOKEN_INVALID", 1);
                analytics.log("API_ERRORS", "SOCIAL_TOKEN_INVALID", "status_code:" + apiResponse.meta.status_code + ", ts=" + Clock.now());
                break;
        }

        // no further handling per status code
        if ("ApiTokenInvalid".equals(apiResponse.meta.status_code)) {

        } else if ("SocialTokenInvalid".equals(apiResponse.meta.status_code)) {

        } else if ("UserTokenRequired".equals(apiResponse.meta.status_code)) {

        } else if ("ApiRequestInvalid".equals(apiResponse.meta.status_code)) {

        } else if ("AccountDigitsTokenInvalid".equals(apiResponse.meta.status_code)) {

        }
    }
}
