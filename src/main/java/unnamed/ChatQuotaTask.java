/*
 * Requests a chat quota check for a given user id and reports the result to the caller's scope as
 * a ChatQuotaResponseEvent. The request is created with only its URL, and the form body is added
 * in prepareRequest after the parent's preparation. The parsed ApiQuotaResponse is not stored, so
 * the event carries no quota data on success and carries only the server message on error.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiQuotaResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.ChatQuotaResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class ChatQuotaTask extends ApiTask {
    private String scope;
    private String userId;

    public ChatQuotaTask(Intent intent) {
        this.scope = intent.getStringExtra("scope");
        this.userId = intent.getStringExtra("user_id");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(this.getHelper().getChatQuotaUrl());
    }

    /**
     * The parameters are added after super.prepareRequest, so they are written on top of whatever
     * setup the parent applies to the request.
     */
    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);

        TreeMap<String, String> params = this.createParamMap();
        params.put("id", this.userId);

        request.form(params);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiQuotaResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse resp) {
        ApiQuotaResponse quotaResp = (ApiQuotaResponse) resp;
        // Do nothing for now
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse resp) {
        super.dispatchSuccess(context, resp);
        ChatQuotaResponseEvent event = new ChatQuotaResponseEvent();

        // The event is posted to the scope channel exactly as given, with no fallback to the
        // default channel when scope is empty.
        EventBus2.post(this.scope, event);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse errorResp) {
        super.onErrorResponse(context, errorResp);
        // The error event reads errorResp.meta.message directly, so an error response must carry
        // meta.
        EventBus2.post(this.scope, new ChatQuotaResponseEvent(errorResp.meta.message));
    }
}
