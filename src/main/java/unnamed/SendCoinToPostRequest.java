/*
 * Sends coins to a post. The inherited target id and amount become post_id and amount parameters.
 * On success it posts a scoped send result and, when the reply carries a user level, saves that
 * level to the sender's profile and announces the change. On error it posts an unscoped send
 * result after the base class's error handling. It shares this flow with the comment and user
 * variants and differs only in the parameter name, the URL kind and how its events are addressed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.response.SendCoinResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class SendCoinToPostRequest extends SendCoinTask {

    public SendCoinToPostRequest(Intent i) {
        super(i);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);

        TreeMap<String, String> params = 
            createParamMap();
            params.put("post_id", targetId);
            // The amount is truncated to a whole number. For example, 3.7 is sent as "3".
            params.put("amount", Integer.toString((int) amount));
        request.form(params);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> params = 
                    createParamMap();
            params.put("post_id", targetId);
            params.put("amount", Integer.toString((int) amount));
        // The same post_id and amount parameters as prepareRequest, sent to the post variant of
        // the send URL.
        return HttpRequest.post(getHelper().getSendCoinsUrl("post"), params, true);
    }

     @Override
    void applyBalance(ApiCoinBalanceResponse res) {
        // The success event goes to the caller's scope, keyed by the post id.
        EventBus2.post(scope, new SendCoinResponseEvent(targetId, buildSuccessEvent()));
        // The saved profile is the sender's, fromId, and is updated only when a user level comes
        // back.
        if (res.data.user_level != null) {
            ApiUserProfileResponse.UserProfileInfo userInfo = new ApiUserProfileResponse.UserProfileInfo();
            userInfo.id = fromId;
            userInfo.user_level = res.data.user_level;
            getDataManager().getPostManager().saveUserProfile(userInfo, false);
            EventBus2.post(new UserLevelChangedEvent());
        }
    }

    @Override
    protected void dispatchErrorEvent(Context context) {
        super.dispatchErrorEvent(context);
        // Unlike the success event, the error event is posted without a scope.
        EventBus2.post(new SendCoinResponseEvent(targetId, buildErrorEvent()));
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        if ("CoinSendPostCoinFailed".equals(response.meta.status_code)) {
        }

    }

    @Override
    String sendProfilingLogs() {
        // Label that identifies this send target in profiling logs.
        return "post";
    }

}
