/*
 * Sends coins to a comment. The inherited task state supplies the comment id and amount for the
 * form or post parameters. On success it posts a scoped send result and, when the reply carries a
 * user level, saves that level to the sender's profile and announces the change. On error it posts
 * a failure event that depends on the server status code, and for one code it includes the
 * required coin amount. The scoped error event follows the base class's own error handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.SendCoinToCommentFailedEvent;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.response.SendCoinResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class SendCoinToCommentRequest extends SendCoinTask {

    public SendCoinToCommentRequest(Intent i) {
        super(i);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);

        TreeMap<String, String> params = 
            createParamMap();
            params.put("comment_id", targetId);
            // The amount is truncated to a whole number. For example, 2.9 is sent as "2".
            params.put("amount", Integer.toString((int) amount));
        request.form(params);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> params = 
            createParamMap();
            params.put("comment_id", targetId);
            params.put("amount", Integer.toString((int) amount));
        // The same comment_id and amount parameters as prepareRequest, sent to the comment variant
        // of the send URL.
        return HttpRequest.post(getHelper().getSendCoinsUrl("comment"), params, true);
    }

     @Override
    void applyBalance(ApiCoinBalanceResponse res) {
        // The success event is keyed by the comment id and sent only to the caller's scope.
        EventBus2.post(scope, new SendCoinResponseEvent(targetId, buildSuccessEvent()));
        // The profile and level-changed event are written only when the reply carries a user
        // level, and they apply to the sender, fromId.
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
        EventBus2.post(scope, new SendCoinResponseEvent(targetId, buildErrorEvent()));
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);

        // Own-comment refusals and unmatched codes both post a plain failure. The coin-mismatch
        // case posts a failure only when it can report a required amount.
        if ("CoinCannotGiveCoinToOwnComment".equals(response.meta.status_code)) {
            EventBus2.post(scope, new SendCoinToCommentFailedEvent(targetId, response.meta.message));

        } else if ("CommentSendCommentCoinNotMatch".equals(response.meta.status_code)) {
            // The mismatch failure needs the comment to be cached locally and the reply to carry a
            // required coin amount. If either is missing, no failure event is posted.
            if (CommentDataManager.getInstance().getComment(targetId) != null) {
                // Relies on the error response having been parsed as an ApiCoinBalanceResponse,
                // otherwise this cast throws.
                ApiCoinBalanceResponse apiBalance = (ApiCoinBalanceResponse) response;
                if (apiBalance.data.user_required_coin_comment_send_coin != null) {
                    int requiredAmount = apiBalance.data.user_required_coin_comment_send_coin.intValue();
                    EventBus2.post(scope, new SendCoinToCommentFailedEvent(targetId, response.meta.message, requiredAmount));
                }
            }

        } else {
            EventBus2.post(scope, new SendCoinToCommentFailedEvent(targetId, response.meta.message));
        }

    }

    @Override
    String sendProfilingLogs() {
        // Label that identifies this send target in profiling logs.
        return "comment";
    }
}
