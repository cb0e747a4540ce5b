/*
 * Sends a follow request as a POST for the user id in the Intent, with an integer type that
 * defaults to 1. On success it updates the local follow relation between the current user and the
 * target, but only when a current user id is known. It then posts a FollowUserResponseEvent to the
 * scope with the follow flag the server returned. Both failure paths post the same event with a
 * false flag, and the error-response path adds the server message when meta is present.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiFollowUserResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.FollowUserResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

public final class FollowUserTask extends ApiTask {
    private final String userId;
    private final int type;
    private final String scope;

    public FollowUserTask(Intent intent) {
        userId = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 1);
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Map params = createParamMap();
        // id and type join the shared parameters, and type goes out as its decimal string, so 2
        // becomes "2".
        params.put("id", userId);
        params.put("type", String.valueOf(type));
        return HttpRequest.post(getHelper().getFollowUserUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiFollowUserResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        ApiFollowUserResponse followUserResponse = (ApiFollowUserResponse) response;
        String currentUserId = getConfig().getUserIdOrNull();
        // With no current user id the local relation is left unchanged, but the event below is
        // still posted.
        if (!TextUtils.isEmpty(currentUserId)) {
            UserProfile2 ownerUserProfile = getDataManager().getPostManager().findOrCreateUser(userId, null);
            UserProfile2 currentUserProfile = getDataManager().getPostManager().findOrCreateUser(currentUserId, null);
            if ((ownerUserProfile != null) && (currentUserProfile != null)) {
                // The last argument is true only for type 2. That is also the case where the event
                // reports user_following_with_noti instead of user_following.
                getDataManager().getPostManager().applyFollow(currentUserProfile, ownerUserProfile, type == 2);
            }
        }
        // The scoped event is posted before the base class's success dispatch runs.
        postResponseEventTo(scope, new FollowUserResponseEvent(type, type == 2 ? followUserResponse.data.user.user_following_with_noti : followUserResponse.data.user.user_following, userId, ""));
        super.dispatchSuccess(context, response);
    }

    @Override
    protected void dispatchErrorEvent(Context context) {
        postResponseEventTo(scope, new FollowUserResponseEvent(type, false, userId, ""));
        super.dispatchErrorEvent(context);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        postResponseEventTo(scope, new FollowUserResponseEvent(type, false, userId, response.meta != null ? response.meta.message : ""));
        super.onErrorResponse(context, response);
    }
}
