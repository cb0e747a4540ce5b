/*
 * Checks a token taken from the Intent against the OAuth token-info endpoint, without the app's
 * tokens or headers. Whether the server accepts or rejects it, a SocialTokenVerifyEvent tagged
 * "gplus" is posted globally with the token and the parsed response. Listeners therefore get the
 * same event shape in both cases and can judge the response themselves.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiGplusTokenVerifyResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.SocialTokenVerifyEvent;
import com.github.kevinsawicki.http.HttpRequest;

public class GplusTokenVerifyTask extends ApiTask {
    private String token;

    @Override
    protected ApiResponse parseResponse(String json) {
        return parseGplusResponse(json);
    }

    public GplusTokenVerifyTask(Intent intent) {
        // The token flags are turned off, and addHeaders and prepareRequest are empty, so none of
        // the base class's request setup applies to this outside URL.
        tokenRequired = false;
        webTokenRequired = false;
        token = intent.getStringExtra("token");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.mark();
        String url = "https://www.googleapis.com/oauth2/v1/tokeninfo?access_token="+token;
        return HttpRequest.get(url, null, true);
    }

    protected ApiGplusTokenVerifyResponse parseGplusResponse(String json) {
        return JsonUtils.parse(json, ApiGplusTokenVerifyResponse.class);
    }

    @Override
    protected void addHeaders(HttpRequest request) {
        // Do nothing about headers
    }

    @Override
    protected void prepareRequest(HttpRequest request) {

    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        EventBus2.post(new SocialTokenVerifyEvent("gplus", token, response));
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        // The base error handling runs first, and then the verification event is posted.
        EventBus2.post(new SocialTokenVerifyEvent("gplus", token, response));
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new BaseEvent2(getPriority(), true, null);
    }
}
