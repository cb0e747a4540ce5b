/*
 * Posts an imprint for one user and reports the outcome as a ValueEvent keyed by the scope extra
 * of the starting intent. The ApiTask base drives the calls: createRequest builds the POST,
 * parseResponse reads the body as a plain ApiResponse, and one of the two event builders gives the
 * result, carrying the error message on failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.group.core.model.api.ApiResponse;

/**
 * Leaves an imprint on the profile of the user "id".
 */
public class ImprintedActionTask extends ApiTask {
    private final String userId;
    private final String scope;

    public ImprintedActionTask(Intent intent) {
        userId = intent.getStringExtra("id");
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        // The true argument asks HttpRequest to URL-encode the parameter map.
        return HttpRequest.post(getHelper().getImprintsUrl() + "/" + userId, createParamMap(), true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new ValueEvent(scope, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new ValueEvent(scope, getPriority(), false, getErrorMessage());
    }
}
