/*
 * Sends a ban request for one user id and reports the outcome as a BanUserResponseEvent. The user
 * id and an optional event scope are read from the Intent. The response body is parsed only as a
 * generic ApiResponse, and nothing is stored locally. Success and error events go to the scoped
 * bus channel when a scope was given, and to the unscoped channel otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.BanUserResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class BanUserTask extends ApiTask {
    private String userId;
    private String scope;

    /**
     * Only the "id" extra is sent to the server; "scope" is used only to choose the channel that
     * receives the result event.
     */
    public BanUserTask(Intent intent) {
        this.userId = intent.getStringExtra("id");
        this.scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.currentTimeMillis();
        TreeMap<String, String> params = this.createParamMap();
        params.put("id", this.userId);

        return HttpRequest.post(
                this.getHelper().getBanUserUrl(),
                params,
                true
        );
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse resp) {

    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse resp) {
        // An empty or missing scope posts to the default channel, so listeners on a named scope
        // will not see this result.
        if (TextUtils.isEmpty(this.scope)) {
            EventBus2.post(new BanUserResponseEvent(true, null));
        } else {
            EventBus2.post(this.scope, new BanUserResponseEvent(true, null));
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse errorResp) {
        // A response without meta reports an empty message instead of failing on a null meta.
        String message = errorResp.meta == null ? "" : errorResp.meta.message;

        if (TextUtils.isEmpty(this.scope)) {
            EventBus2.post(new BanUserResponseEvent(false, message));
        } else {
            EventBus2.post(this.scope, new BanUserResponseEvent(false, message));
        }
    }
}
