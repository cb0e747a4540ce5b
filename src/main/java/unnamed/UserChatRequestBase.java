/*
 * Sends a chat request to a user and applies the server's reply to local post data, the session
 * balance and the stored user level. Inputs come from Intent extras. The POST's URL arguments hold
 * the base parameters, while the form body adds user_id, title and coin. Both the success and
 * error paths first update the stored chat request and reset the user's chat state, then post a
 * UserChatRequestResponseEvent carrying chatRequestType. Subclasses change that type and the URL
 * or form to reuse this flow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserChatRequestResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.response.UserChatRequestResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class UserChatRequestBase extends BaseUserRequest {
    protected String scope;
    protected String userId;
    protected String title;
    protected int coin;

    /**
     * Set to 1 for a new request here and to 2 or 3 by subclasses; 2 and 3 move the returned type
     * into the other argument slot of updateChatRequest.
     */
    protected int chatRequestType;

    public UserChatRequestBase(Intent intent) {
        super();
        userId = intent.getStringExtra("user_id");
        title = intent.getStringExtra("title");
        scope = intent.getStringExtra("scope");

        // A missing coin extra is sent as "0".
        coin = intent.getIntExtra("coin", 0);

        chatRequestType = 1;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> args = createParamMap();
        return HttpRequest.post(getHelper().getChatRequestUrl(), args, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        TreeMap<String, String> args = createParamMap();
        args.put("user_id", userId);
        args.put("title", title);
        args.put("coin", Integer.toString(coin));
        request.form(args);
    }

    @Override
    protected ApiResponse parseResponse(String responseText) {
        return parseChatResponse(responseText);
    }

    protected ApiUserChatRequestResponse parseChatResponse(String responseText) {
        return JsonUtils.fromJson(responseText, ApiUserChatRequestResponse.class);
    }

    /**
     * Left empty: reply handling happens in dispatchSuccess and onErrorResponse.
     */
    @Override
    protected void processResponse(Context context, ApiResponse response) {

    }

    protected void applyChatRequestResult(ApiResponse resp) {
        ApiUserChatRequestResponse response = (ApiUserChatRequestResponse) resp;
        // With no response or no data, the early return also skips resetting the chat state below.
        if (response == null || response.data == null) return;
        if (response.isSuccess()) {
            if (response.data.chat_request != null) {
                int type = response.data.chat_request.type;
                // Type 1 passes the returned type as the first value and -1 as the second; types 2
                // and 3 pass them the other way round.
                if (this.chatRequestType == 1) {
                    getDataManager().getPostManager().updateChatRequest(userId, type, -1, response.meta.message);
                } else if (this.chatRequestType == 2 ||
                        this.chatRequestType == 3) {
                    getDataManager().getPostManager().updateChatRequest(userId, -1, type, response.meta.message);
                }
            }
        }

        getDataManager().getPostManager().setChatState(userId, 0);

    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        applyChatRequestResult(response);
        // A null meta is sent as an empty message here, whereas the error path sends null.
        EventBus2.post(new UserChatRequestResponseEvent(userId, chatRequestType, true, response.meta == null ? "" : response.meta.message, scope));

        ApiUserChatRequestResponse chatRequestResponse = (ApiUserChatRequestResponse) response;
        // A returned user_level is saved into a partial profile for the id from
        // getConfig().getUserIdOrNull(), not for userId.
        if (chatRequestResponse.data != null && chatRequestResponse.data.user_level != null) {
            ApiUserProfileResponse.UserProfileInfo profile = new ApiUserProfileResponse.UserProfileInfo();
            profile.user_level = chatRequestResponse.data.user_level;
            profile.id = getConfig().getUserIdOrNull();
            getDataManager().getPostManager().saveUserProfile(profile, false);
            EventBus2.post(new UserLevelChangedEvent());
        }

        if (chatRequestResponse.data != null && chatRequestResponse.data.balance != null) {
            ApiUserChatRequestResponse.ApiUserChatRequestData balance = new ApiUserChatRequestResponse.ApiUserChatRequestData();
            balance.balance = chatRequestResponse.data.balance;
            // All three balance figures are copied into the session from the same returned balance
            // object.
            getSession().setCurrentBalance(balance.balance.current_balance);
            getSession().setAvailableBalance(balance.balance.available_balance);
            getSession().setLastTransactionId(balance.balance.last_transaction_id);
        }

        super.dispatchSuccess(context, response);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        applyChatRequestResult(response);
        String message = null;
        if (response.meta != null) {
            message = response.meta.message;
        }
        EventBus2.post(new UserChatRequestResponseEvent(userId, chatRequestType, false, message, this.scope));

        super.onErrorResponse(context, response);

        if (response.meta == null) return;
        // A coin mismatch also schedules ChatRequestCoinMismatchTask on the database thread to
        // store the newly required coin; the check is skipped when meta is null.
        if ("CreateChatRequestCoinNotMatch".equals(response.meta.status_code)) {
            getDataManager().runOnDbThread(new ChatRequestCoinMismatchTask(this, response));
        }
    }
}
