/*
 * Verifies a Facebook access token from the launching Intent by calling the Graph API "me"
 * endpoint with the token as a query parameter, then parses the reply into
 * ApiTokenVerifyFacebookResponse. The success path and the error path both post a
 * SocialTokenVerifyEvent tagged "facebook" that carries the token and the response. On error with
 * subcode 460, it also stores a forced-logout verify result in the session. The token field is set
 * once in the constructor and is read by createRequest and by both handlers.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiTokenVerifyFacebookResponse;
import com.lordelio.android.group.core.model.api.ApiVerifyTokenResult;
import com.lordelio.android.group.core.otto.SocialTokenVerifyEvent;
import com.github.kevinsawicki.http.HttpRequest;

public class FacebookTokenVerifyTask extends ApiTask {
    private String token;

    @Override
    protected ApiResponse parseResponse(String responseStr) {
        return parseVerifyResult(responseStr);
    }

    public FacebookTokenVerifyTask(Intent intent) {
        // Clears both inherited token requirement flags; the only credential this request sends is
        // the Facebook token in the URL.
        webTokenRequired = false;
        tokenRequired = false;
        token = intent.getStringExtra("token");

        // Logs "***" when a token is present and "-" when it is null or empty, so the token value
        // itself never reaches the tracker.
        getTracker().logEvent("TokenVeifyFacebookTask() token="+ (TextUtils.isEmpty(token) ? "-" : "***"));
    }

    @Override
    protected HttpRequest createRequest(Context context) {

        Clock.now();
        String url = "https://graph.facebook.com/v2.5/me?fields=id&access_token="+token;
        return HttpRequest.get(url, null, true);
    }

    protected ApiTokenVerifyFacebookResponse parseVerifyResult(String responseStr) {
        // The whole response body is logged unmasked.
        getTracker().logEvent("TokenVeifyFacebookTask() result="+ responseStr);
        return JsonUtils.parse(responseStr, ApiTokenVerifyFacebookResponse.class);
    }

    @Override
    protected void addHeaders(HttpRequest request) {
        // none
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // none
    }

    @Override
    protected void processResponse(Context context, ApiResponse basResp) {
        // Success and error post the same event type, so listeners tell them apart only by the
        // response inside it.
        EventBus2.post(new SocialTokenVerifyEvent("facebook", token, basResp));
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse basResp) {
        super.onErrorResponse(context, basResp);
        EventBus2.post(new SocialTokenVerifyEvent("facebook", token, basResp));

        if (basResp != null) {
            // The cast relies on parseResponse, which here always produces
            // ApiTokenVerifyFacebookResponse.
            ApiTokenVerifyFacebookResponse response = (ApiTokenVerifyFacebookResponse) basResp;

            if (response.error != null) {
                switch (response.error.error_subcode) {
                    // 460: store a verify result that forces a logout
                    case 460: {
                        ApiVerifyTokenResult verify = new ApiVerifyTokenResult();
                        verify.method = "facebook";
                        verify.token = token;
                        verify.forceLogout = true;
                        verify.message = JsonUtils.toJson(response);

                        // The stored result carries the whole error response, serialized as JSON,
                        // in its message field.
                        getSession().setVerifyTokenResult(verify);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        // The success event carries no message.
        return new BaseEvent2(getPriority(), true, null);
    }

}
