/*
 * Searches users by query, page by page, with the next offset in a static field that all instances
 * share and that any task built with refresh true clears. A successful reply saves each returned
 * profile, keeps next_offset only when has_next is true, and posts a UserSearchResultEvent either
 * without a scope or to the scope. Success and error events are TimedEvents carrying the Intent's
 * request_key and scope; the error event also carries the message saved in onErrorResponse.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiSearchUsersResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UserSearchResultEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class UserSearchTask extends ApiTask {
    /**
     * Per instance: each task sends its own query. Static: all instances share one offset.
     */
    private String query;
    private boolean refresh;
    private String scope;

    private static String nextOffset = "";
    private String errorMessage5 = "";
    private int requestKey = -1;

    public UserSearchTask(Intent intent) {
        query = intent.getStringExtra("query");
        refresh = intent.getBooleanExtra("refresh", true);
        // Is -1 when absent, and is returned in both the success and the error TimedEvent so
        // callers can match replies to requests.
        requestKey = intent.getIntExtra("request_key", -1);
        scope  = intent.getStringExtra("scope");
        if (refresh) {
            nextOffset = "";
        }
    }

    @Override
    protected HttpRequest createRequest(Context context) {

        Clock.now();

        TreeMap<String, String> m = createParamMap();
        m.put("query", query);
        // Empty for a fresh search; otherwise it is the offset saved by the last successful reply
        // that had has_next.
        m.put("offset", nextOffset);

        return HttpRequest.get(getHelper().getSearchUsersUrl(), m, true);
    }

    @Override
    protected ApiResponse parseResponse(String responseStr) {
        return JsonUtils.parse(responseStr, ApiSearchUsersResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse basResp) {
        ApiSearchUsersResponse response = (ApiSearchUsersResponse) basResp;
        if (response.isSuccess()) {
            // Each profile is saved before the event is posted.
            for (ApiUserProfileResponse.UserProfileInfo info : response.data.users) {
                getDataManager().getPostManager().saveUserProfile(info, true);
            }
            // Example: has_next false with next_offset x stores an empty string, so the next
            // load-more sends an empty offset.
            nextOffset = (response.data.has_next ? response.data.next_offset : "");
            UserSearchResultEvent event = new UserSearchResultEvent(response.data.users, response.data.has_next, response.data.next_offset, refresh);
            // An empty or null scope posts the event without a scope.
            if (TextUtils.isEmpty(scope)) {
                EventBus2.post(event);
            } else {
                EventBus2.post(scope , event);
            }
        } else {
            nextOffset = "";
        }
    }


    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        // Saved for buildErrorEvent; response and its meta must be non-null here.
        errorMessage5 = response.meta.message;
        nextOffset = "";
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new TimedEvent(getPriority(), true, null, requestKey, scope);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new TimedEvent(getPriority(), false, errorMessage5, requestKey, scope);
    }

}
