/*
 * Fetches status for a list of user ids and applies a pending action to locally stored users. The
 * ids go out comma-joined in one GET. processResponse saves the statuses, and dispatchSuccess then
 * updates per-user data according to pending_action before posting a UserStatusResponseEvent. The
 * error path posts the same event, scoped when a scope is set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserStatusResponse;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class UserStatusTask extends ApiTask {

    private ArrayList<String> userIds;
    private String scope;
    /**
     * Action code from the intent. Codes 0, 101, 102 and 103 are handled; any other value only
     * saves statuses and posts the event.
     */
    private int pendingAction = 0;

    @Override
    protected ApiResponse parseResponse(String value) {
        return parseUserStatus(value);
    }

    public UserStatusTask(Intent intent) {
        userIds = intent.getStringArrayListExtra("user_ids");
        scope = intent.getStringExtra("scope");
        pendingAction = intent.getIntExtra("pending_action", 0);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();

        TreeMap<String, String> params = createParamMap();
        String url = getHelper().getUsersStatusUrl();
        // A null or empty id list sends an empty ids value; the list [a, b] is sent as a,b.
        params.put("ids", (userIds != null && userIds.size() > 0) ? TextUtils.join(",", userIds) : "");
        return HttpRequest.get(url, params, true);
    }

    protected ApiUserStatusResponse parseUserStatus(String value) {
        return JsonUtils.fromJson(value, ApiUserStatusResponse.class);
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        super.dispatchSuccess(context, response);

        if (userIds != null) {
            for (String id : userIds) {
                switch (pendingAction) {
                    // For action 0, each requested id gets the chat-request coin value of the
                    // first returned user stored as its ranking, so with several ids all of them
                    // receive that same first value.
                    case 0:
                        ApiUserStatusResponse res = (ApiUserStatusResponse) response;
                        if (res.data.users.length > 0) {
                            UserProfile2 user = getDataManager().getPostManager().findOrCreateUser(id, null);
                            user.setRanking(res.data.users[0].user_chat_request_required_coin);
                            getDataManager().getPostManager().updateUser(user);
                        }
                        break;
                    // Actions 101 and 102 add 1 to or subtract 1 from the last count argument for
                    // every requested id.
                    case 101:
                        getDataManager().getPostManager().updateUserCounts(id, 0, 0, 1);
                        break;
                    case 102:
                        getDataManager().getPostManager().updateUserCounts(id, 0, 0, -1);
                        break;
                }
            }

            // Action 103 uses the returned users instead of the requested ids: a blocked user's
            // count goes up by 1 and an unblocked one goes down by 1. It runs only when userIds is
            // non-null.
            if (pendingAction == 103) {
                ApiUserStatusResponse res = (ApiUserStatusResponse) response;
                if (res.data != null && res.data.users != null) {
                    for (int i=0; i<res.data.users.length; i++) {
                        ApiUserStatusResponse.ApiUserStatus status = res.data.users[i];
                        getDataManager().getPostManager().updateUserCounts(status.id, 0, 0, status.user_blocked ? 1 : -1);
                    }
                }
            }
        }

        // The event is posted after the local updates, so subscribers that read users see the
        // changes.
        if (TextUtils.isEmpty(scope)) {
            EventBus2.post(new UserStatusResponseEvent());
        } else {
            EventBus2.post(scope, new UserStatusResponseEvent());
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);

        if (TextUtils.isEmpty(scope)) {
            EventBus2.post(new UserStatusResponseEvent());
        } else {
            EventBus2.post(scope, new UserStatusResponseEvent());
        }
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUserStatusResponse res = (ApiUserStatusResponse) response;

        if (response.isSuccess()) {
            getDataManager().getPostManager().saveUserStatuses(res);
        }
    }
}
