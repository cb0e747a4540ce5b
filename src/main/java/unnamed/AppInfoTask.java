/*
 * Fetches app info at most once every three minutes unless the intent forces it, then stores the
 * default user list and collection ids. It also queues database jobs that replace the default
 * group and the saved products, and it opts in to request tracing and profiling logs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiAppInfoResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class AppInfoTask extends ApiTask {
    AppCore appManager = AppCore.getInstance();

    private boolean forceFetch;

    /**
     * Static, so the three-minute throttle is shared by every instance.
     */
    private static long lastFetchTime = 0;

    @Override
    protected ApiResponse parseResponse(String response) {
        return parseAppInfo(response);
    }

    public static AppInfoTask newInstance(Intent intent) {
        return new AppInfoTask(intent);
    }

    public AppInfoTask(Intent intent) {
        // force_fetch bypasses the throttle; it defaults to false.
        forceFetch = intent.getBooleanExtra("force_fetch", false);

        getProfiler().setTag("AppInfoTask");
        getProfiler().appendMark("AppInfoTask()", Clock.now());
    }

    @Override
    protected String getProfileKey() {
        return "APP_INFO";
    }

    @Override
    protected boolean shouldSendProfiling() {
        return true;
    }

    @Override
    protected boolean shouldStartRequest(Context mContext) {
        // For example, two minutes after the last fetch this returns false unless forced; after
        // three minutes or more it returns true.
        return this.forceFetch || Clock.elapsedSince(lastFetchTime) > 3 * 60 * 1000;
    }

    @Override
    protected HttpRequest createRequest(Context mContext) {
        long now = Clock.now();
        TreeMap<String, String> p = createParamMap();
        p.put("platform", "android");
        p.put("version", String.valueOf(getSession().getLastVersionCode()));
        HttpRequest r = HttpRequest.get(getHelper().getInfoUrl(), p, true);
        // Set when the request is built, before it is sent, so a failed fetch still starts the
        // throttle.
        lastFetchTime = now;
        return r;
    }

    protected ApiAppInfoResponse parseAppInfo(String response) {
        return JsonUtils.parse(response, ApiAppInfoResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        getProfiler().begin("AppInfoTask::onProcess()");
        // The cast holds because parseResponse returns the result of parseAppInfo.
        final ApiAppInfoResponse apiAppInfoResponse = (ApiAppInfoResponse) response;
        if (response.isSuccess() && apiAppInfoResponse.data != null && apiAppInfoResponse.data.default_group != null) {
            // The group and product work runs later on the data manager's database thread, not
            // inside this method.
            getDataManager().runOnDbThread(new SetDefaultGroupRunnable(this, apiAppInfoResponse));
        }
        if (response.isSuccess() && apiAppInfoResponse.data != null && apiAppInfoResponse.data.default_user_list != null) {
            getSession().setDefaultUserListId(apiAppInfoResponse.data.default_user_list.id);
        }

        getProfiler().begin("setDefaultCollectionId");
        if (response.isSuccess() && apiAppInfoResponse.data != null && apiAppInfoResponse.data.default_collection != null) {
            getSession().setDefaultCollectionId(apiAppInfoResponse.data.default_collection.id);
        }
        if (response.isSuccess() && apiAppInfoResponse.data != null && apiAppInfoResponse.data.products != null) {
            getDataManager().runOnDbThread(new SaveProductsRunnable(this, apiAppInfoResponse));
        }
        getProfiler().end("setDefaultCollectionId");

        getProfiler().end("AppInfoTask::onProcess()");
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new BaseEvent2(this.getPriority(), true, null);
    }

    @Override
    protected boolean shouldTrackRequest() {
        return true;
    }

}
