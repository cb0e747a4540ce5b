/*
 * Stores a user-groups response on the database thread. For each user entry it records the
 * joined-group count when the entry is the signed-in user, saves the list's paging state, syncs
 * the groups under the list key and posts an event. After the loop it merges locally kept star
 * times into stored groups.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGroup;
import com.lordelio.android.group.core.model.api.ApiLocalUserGroupsStatus;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;
import com.lordelio.android.group.core.otto.UserGroupsFetchedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserGroupsTask extends ApiRequestHandler {

    public UserGroupsTask(CoreDataController requestManager, AocSettings executor, SessionManager connection) {
        super(requestManager, executor, connection);
    }

    @Override
    protected String getEndpointKey() {
        return null;
    }

    @Override
    public void onResponse(final ApiResponse response, final ListRequest request) {
        // All work, the null checks included, runs on the database thread; onResponse itself does
        // nothing else.
        requestManager.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                handleResponse(response, request);
            }
        });
    }

    final void handleResponse(ApiResponse response, ListRequest request) {
        ApiUserGroupsResponse apiUserGroupsResponse = (ApiUserGroupsResponse) response;
        // A null response, data or users list ends the work before syncLocalStatus runs.
        if (apiUserGroupsResponse == null || apiUserGroupsResponse.data == null || apiUserGroupsResponse.data.users == null) {
            return;
        }

        List<ApiUserGroupsResponse.UserGroupList> users = apiUserGroupsResponse.data.users;
        for (ApiUserGroupsResponse.UserGroupList user : users) {
            String offset = user.next_offset;
            boolean hasNext = user.has_next;

            // Only the entry whose id matches the signed-in user sets the last joined count; a
            // null groups list counts as 0.
            if (TextUtils.equals(executor.getUserIdOrNull(), user.id)) {
                int count = user.groups == null ? 0 : user.groups.size();
                apiClient.setLastJoinedGroupCount(count);
            }

            // Existing list items are hidden only once per forced refresh, at the first entry, so
            // entries synced later are not hidden by the next one.
            if (request.isForceRefresh() && user == users.get(0)) {
                requestManager.getGroupManager().hideGroupListItems(request.listKey);
            }

            // Every entry writes paging state under the same list key, so the last entry's
            // has_next and next_offset remain.
            requestManager.getGroupCategoryManager().saveGroupList(request.listKey, hasNext, offset);

            requestManager.getGroupManager().syncGroupsForUser(request.listKey, user.groups);

            postGroupsFetched(user.groups);
        }

        syncLocalStatus();
    }

    /**
     * The event carries the signed-in user id, not the entry's id, and 0 for a null groups list.
     */
    private void postGroupsFetched(ArrayList<ApiGroup> groups) {
        UserGroupsFetchedEvent event = new UserGroupsFetchedEvent(executor.getUserIdOrNull(), groups == null ? 0 : groups.size());
        EventBus2.post(event);
    }

    // Applies newer locally stored star times to known groups and keeps the rest for later.
    private void syncLocalStatus() {
        // Any exception, a JSON parse failure included, ends the sync silently; stored local
        // status stays unchanged if the failure comes before the write.
        try {
            String userId = executor.getUserIdOrNull();
            if (TextUtils.isEmpty(userId)) return;

            String json = apiClient.getLocalGroupsStatus(userId);
            if (TextUtils.isEmpty(json)) return;

            ApiLocalUserGroupsStatus local = JsonUtils.fromJson(json, ApiLocalUserGroupsStatus.class);
            if (local == null || local.items == null || local.items.size() == 0) return;

            List<String> groupIds = new ArrayList<>();
            for (ApiLocalUserGroupsStatus.LocalUserGroupStatus item : local.items) {
                groupIds.add(item.id);
            }

            ApiLocalUserGroupsStatus unsynced = new ApiLocalUserGroupsStatus();
            HashMap<String, AvailableGroup> availableGroups = requestManager.getGroupsByIds(groupIds);

            for (ApiLocalUserGroupsStatus.LocalUserGroupStatus item : local.items) {
                AvailableGroup availableGroup = availableGroups.get(item.id);
                // A group not yet stored is kept for a later sync. A stored group takes the star
                // time only if it is newer: starTs 200 over 150 updates it, while 100 leaves it.
                // Either way the entry is dropped.
                if (availableGroup == null) {
                    unsynced.items.add(item);
                } else {
                    if (item.starTs > availableGroup.getLastActiveAtValue()) {
                        availableGroup.setLastActiveAt(item.starTs);
                        requestManager.updateGroup(availableGroup);
                    }
                }
            }

            // Local status is rewritten with only the unmatched items.
            String unsyncedJson = JsonUtils.toJson(unsynced);
            apiClient.setLocalGroupsStatus(userId, unsyncedJson);
        } catch (Exception ignored) {
        }
    }
}
