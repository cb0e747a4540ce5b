/*
 * Votes on a user by posting a score to the user's vote URL, with the title added as a form field.
 * Nothing is stored from the reply. Success and error each post a UserVoteResponseEvent with the
 * user id and score before the base handling, scoped when a scope is set. On error, the event
 * carries the reply's meta message, or null when there is no meta.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.UserVoteResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class UserVoteTask extends BaseUserRequest {

    private String userId;
    private int score;
    private String title;
    private String scope;

    AppCore appCore = AppCore.getInstance();

    public UserVoteTask(Intent intent) {
        userId = intent.getStringExtra("user_id");
        // The score defaults to 1 when the intent has none.
        score = intent.getIntExtra("score", 1);
        title = intent.getStringExtra("title");
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> params = createParamMap();
        params.put("score", Integer.toString(score));

        // The URL is the user base URL followed by the id and /vote; for id abc it ends in
        // /abc/vote.
        String url = getHelper().getUserUrl() + "/" + userId + "/vote";
        return HttpRequest.post(url, params, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        // The score goes into the params given to HttpRequest.post, while this second map holding
        // only the title is sent as the form.
        TreeMap<String, String> params = createParamMap();
        params.put("title", title);
        request.form(params);
    }

    @Override
    protected ApiResponse parseResponse(String value) {
        return JsonUtils.fromJson(value, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        // Only a null scope posts unscoped; an empty scope string is still used as a scope here.
        if (scope == null) {
            EventBus2.post(new UserVoteResponseEvent(userId, score, true, null));
        } else {
            EventBus2.post(scope, new UserVoteResponseEvent(userId, score, true, null));
        }
        super.dispatchSuccess(context, response);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        String errorMsg = null;
        // Without meta the error event carries a null message.
        if (response.meta != null) {
            errorMsg = response.meta.message;
        }
        if (scope == null) {
            EventBus2.post(new UserVoteResponseEvent(userId, score, false, errorMsg));
        } else {
            EventBus2.post(scope, new UserVoteResponseEvent(userId, score, false, errorMsg));
        }
        super.onErrorResponse(context, response);
    }
}
