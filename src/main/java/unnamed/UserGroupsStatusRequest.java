/*
 * Fetches the status of a set of groups by id and writes the returned statuses through the group
 * manager. The ids come from the group_ids extra and are sent as one comma-separated ids value.
 * The success and error events both carry scope, listKey and the requested ids.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class UserGroupsStatusRequest extends BaseUserRequest {

    private ArrayList<String> groupIds;
    private String scope;
    private String listKey;

    public UserGroupsStatusRequest(Intent intent) {
        super();
        groupIds = intent.getStringArrayListExtra("group_ids");
        scope = intent.getStringExtra("scope");
        listKey = intent.getStringExtra("list_key");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> args = createParamMap();
        // For example, ["g1","g2"] is sent as ids=g1,g2.
        args.put("ids", TextUtils.join(",", groupIds));
        return HttpRequest.get(getHelper().getGroupsStatusUrl(), args, true);
    }

    @Override
    protected ApiResponse parseResponse(String responseText) {
        return JsonUtils.fromJson(responseText, ApiUserGroupsStatus.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new ListEvent(scope, listKey, groupIds, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new ListEvent(scope, listKey, groupIds, getPriority(), false, null);
    }


    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUserGroupsStatus intent = (ApiUserGroupsStatus) response;
        // Statuses are written only for a successful reply that has data; otherwise nothing is
        // stored.
        if (intent.isSuccess() && intent.data != null) {
            getDataManager().getGroupManager().updateGroupStatuses(intent.data.groups);

        }
    }

}
