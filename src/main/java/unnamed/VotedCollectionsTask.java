/*
 * The constructor reads the group ids, the join flag and the scope from the starting intent.
 * createRequest sends the ids as one comma-joined parameter to the groups member URL, by POST to
 * join and by DELETE to leave. processResponse casts the reply that parseResponse built, stores
 * its group statuses and then posts the response event to the scope.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;
import com.lordelio.android.group.core.otto.response.UserJoinGroupsResponseEvent;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Joins (join true) or leaves several groups at once and stores the user's new membership of
 * each. Subscribers hear UserJoinGroupsResponseEvent when the reply is stored.
 */
public class VotedCollectionsTask extends ApiTask {
    private final ArrayList<String> groupIds;
    private final boolean join;
    private final String scope;

    public VotedCollectionsTask(Intent intent) {
        groupIds = intent.getStringArrayListExtra("group_ids");
        // Without a join extra the task joins.
        join = intent.getBooleanExtra("join", true);
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        // A missing group_ids extra sends an empty ids value; ids a and b send "a,b".
        params.put("ids", groupIds == null ? "" : TextUtils.join(",", groupIds));
        return join ? HttpRequest.post(getHelper().getGroupsMemberUrl(), params, true)
                : HttpRequest.delete(getHelper().getGroupsMemberUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiUserGroupsStatus.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUserGroupsStatus status = (ApiUserGroupsStatus) response;
        // A reply without data stores nothing, yet the event below is still posted.
        if (status.data != null) {
            getDataManager().getGroupManager().updateGroupStatuses(status.data.groups);
        }
        postResponseEventTo(scope, new UserJoinGroupsResponseEvent());
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        // Success and error events share the scope and priority; only the error one carries a
        // message.
        return new ValueEvent(scope, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new ValueEvent(scope, getPriority(), false, getErrorMessage());
    }
}
