/*
 * Reads group_id, join (true when the extra is absent) and scope from the intent. createRequest
 * sends group_id to the group member URL, as a POST to join or a DELETE to leave. parseResponse
 * reads an ApiUserGroupsStatus, and processResponse stores the returned group statuses and, on a
 * join, passes the locally stored group to joinGroup. Success and error each build a ValueEvent on
 * the scope, with true, or false and the error message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;

import java.util.TreeMap;

/**
 * Joins (join true) or leaves one group. The reply carries the user's new membership of the group,
 * which is stored on the group row; a join also puts the group first in the recently visited list.
 */
public class PendingActionTask extends ApiTask {
    private final String groupId;
    private final boolean join;
    private final String scope;

    public PendingActionTask(Intent intent) {
        groupId = intent.getStringExtra("group_id");
        join = intent.getBooleanExtra("join", true);
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        params.put("group_id", groupId);
        return join ? HttpRequest.post(getHelper().getGroupMemberUrl(), params, true)
                : HttpRequest.delete(getHelper().getGroupMemberUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiUserGroupsStatus.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUserGroupsStatus status = (ApiUserGroupsStatus) response;
        // A reply without data leaves the stored statuses as they were.
        if (status.data != null) {
            getDataManager().getGroupManager().updateGroupStatuses(status.data.groups);
        }
        if (join) {
            AvailableGroup group = getDataManager().getGroup(groupId);
            // A group that is not stored locally skips the join step; the status update above
            // still applies.
            if (group != null) {
                getDataManager().joinGroup(group);
            }
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new ValueEvent(scope, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new ValueEvent(scope, getPriority(), false, getErrorMessage());
    }
}
