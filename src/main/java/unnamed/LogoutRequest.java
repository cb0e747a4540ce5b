package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

/**
 * Ends the session on the server (command 103). The session's token travels in the intent,
 * taken when the logout starts, because the app drops its stored session right after.
 */
public class LogoutRequest extends ApiTask {
    private final String userId;
    private final String token;

    public LogoutRequest(Intent intent) {
        userId = intent.getStringExtra("user_id");
        token = intent.getStringExtra("token");
        // it sends that token, so it does not wait for the session's (cleared by then) as other tasks do
        webTokenRequired = false;
        tokenRequired = false;
    }

    @Override
    public boolean shouldSendRequestToken() {
        return false;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        return HttpRequest.post(getHelper().getLogoutUrl(), params, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        request.header("X-REQUEST-TOKEN", token == null ? "" : token);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiResponse.class);
    }

    /** Nothing is stored: the app has already cleared the session. */
    @Override
    protected void processResponse(Context context, ApiResponse response) {
    }
}
