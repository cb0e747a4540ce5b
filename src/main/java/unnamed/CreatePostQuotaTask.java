/*
 * Asks the server for the post quota with a bare POST to the quota URL, without the shared
 * parameter map. Listeners hear the result only through the dispatch hooks. On success an empty
 * CreatePostQuotaResponseEvent goes to the scope from the Intent. On an error response the event
 * carries the server's meta message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiQuotaResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.CreatePostQuotaResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

public class CreatePostQuotaTask extends ApiTask {
    private String scope;

    public CreatePostQuotaTask(Intent intent) {
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        // The cast makes the call resolve to the post overload that takes a CharSequence URL.
        return HttpRequest.post((CharSequence) getHelper().getPostQuotaUrl());
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiQuotaResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiQuotaResponse quotaResponse = (ApiQuotaResponse) response;
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        super.dispatchSuccess(context, response);
        EventBus2.post(scope, new CreatePostQuotaResponseEvent());
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        EventBus2.post(scope, new CreatePostQuotaResponseEvent(response.meta.message));
    }
}
