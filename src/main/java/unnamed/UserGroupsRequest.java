/*
 * Fetches the groups a user belongs to and hands the reply to UserGroupsResponseTask on the
 * database thread. The request packs id, offset, limit, sort, direction and filter into a single
 * user_keys query value. The task saves paging state, syncs the groups into listKey, posts a
 * UserGroupsFetchedEvent and calls mergeLocalGroupStatus, which applies locally saved group times
 * to stored groups. Success and error events carry scope, listKey and type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGroup;
import com.lordelio.android.group.core.model.api.ApiLocalUserGroupsStatus;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;
import com.lordelio.android.group.core.otto.UserGroupsFetchedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class UserGroupsRequest extends ApiTask {

    private AppCore dataManager = AppCore.getInstance();
    private String userId;
    /**
     * Read by UserGroupsResponseTask: 0 hides the list's items before syncing, and 1 continues
     * from a stored offset.
     */
    int type;
    String listKey;
    private int pageSize;
    private String scope;
    private String sort;
    private String direction;
    private String filter;

    public UserGroupsRequest(Intent intent) {
        super();
        userId = intent.getStringExtra("user_id");
        sort = intent.getStringExtra("sort");
        direction = intent.getStringExtra("direction");
        filter = intent.getStringExtra("filter");
        listKey = intent.getStringExtra("list_key");
        scope = intent.getStringExtra("scope");
        type = intent.getIntExtra("type", 0);
        pageSize = intent.getIntExtra("limit", 30);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> args = createParamMap();
        //user_keys=id:xxx|offset:xxx|limit:20
        String user_keys = "id:" + userId;
        if (this.type == 1) {
            // Only type 1 pages; any other type never sends an offset.
            String offset = dataManager.getRequestManager().getGroupCategoryManager().getStoredValue(listKey);
            if (!TextUtils.isEmpty(offset)) {
                user_keys += "|offset:" + offset;
            }
        }
        user_keys += "|limit:" + this.pageSize;
        if (!TextUtils.isEmpty(sort)) {
            user_keys += "|sort:" + sort;
        }
        if (!TextUtils.isEmpty(direction)) {
            user_keys += "|direction:" + direction;
        }
        if (!TextUtils.isEmpty(filter)) {
            user_keys += "|filter:" + filter;
        }

        args.put("user_keys", user_keys);

        return HttpRequest.get(getHelper().getMemberGroupsUrl(), args, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
    }

    @Override
    protected ApiResponse parseResponse(String responseText) {
        return JsonUtils.fromJson(responseText, ApiUserGroupsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        // Storage runs later on the database thread, where the runnable reads listKey and type
        // from this object.
        getDataManager().runOnDbThread(new UserGroupsResponseTask(this, response));
    }


    void notifyGroupsFetched(ArrayList<ApiGroup> groups) {
        // A null list is reported as a count of 0.
        EventBus2.post(new UserGroupsFetchedEvent(userId, groups == null ? 0 : groups.size()));
    }

    void mergeLocalGroupStatus(ArrayList<ApiGroup> groups) {
        // Exceptions here are swallowed, so a failure before the final write leaves the saved
        // status unchanged, while groups already updated stay updated.
        try {
            // This userId comes from getConfig().getUserIdOrNull() and shadows the field holding
            // the requested user, so the local status is read for that id.
            String userId = getConfig().getUserIdOrNull();
            if (!TextUtils.isEmpty(userId)) {
                String localStatus = getSession().getLocalGroupsStatus(userId);
                if (!TextUtils.isEmpty(localStatus)) {
                    ApiLocalUserGroupsStatus s = JsonUtils.fromJson(localStatus, ApiLocalUserGroupsStatus.class);
                    // Only a non-empty list of saved entries is processed.
                    if (s != null && s.items != null && s.items.size() != 0) {
                        ArrayList<String> groupIds = new ArrayList<String>();
                        for (ApiLocalUserGroupsStatus.LocalUserGroupStatus statuses : s.items) {
                            groupIds.add(statuses.id);
                        }
                        ApiLocalUserGroupsStatus keptStatus = new ApiLocalUserGroupsStatus();
                        HashMap<String, AvailableGroup> localGroups = getDataManager().getGroupsByIds(groupIds);
                        for (ApiLocalUserGroupsStatus.LocalUserGroupStatus statuses : s.items) {
                            // An entry whose group is not stored locally is kept in the saved
                            // status; an entry whose group is found is applied and dropped.
                            AvailableGroup item = localGroups.get(statuses.id);
                            if (item == null) {
                                keptStatus.items.add(statuses);
                            } else {
                                // The time only moves forward: a starTs of 2000 over a stored 1500
                                // updates the group, while 1000 leaves it as it is.
                                if (statuses.starTs > item.getLastActiveAtValue()) {
                                    item.setLastActiveAt(statuses.starTs);
                                    getDataManager().updateGroup(item);
                                }
                            }
                        }
                        // The status is rewritten with only the kept entries, which is an empty
                        // list when every group was found.
                        String json = JsonUtils.toJson(keptStatus);
                        getSession().setLocalGroupsStatus(userId, json);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new ValueCountEvent(scope, listKey, type, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new ValueCountEvent(scope, listKey, type, getPriority(), false, null);
    }
}
