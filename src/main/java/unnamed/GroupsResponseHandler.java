/*
 * Stores a page of groups from an API response. onResponse queues the work on the data
 * controller's database thread via GroupsResponseTask, which calls back into handleGroupsResponse
 * to save the paging state and the groups.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;

public class GroupsResponseHandler extends ApiRequestHandler {

    public GroupsResponseHandler(CoreDataController requestManager, AocSettings apiClient, SessionManager executor) {
        super(requestManager, apiClient, executor);
    }

    @Override
    protected String getEndpointKey() {
        // This handler supplies no endpoint key.
        return null;
    }

    @Override
    public void onResponse(final ApiResponse response, final ListRequest requestInfo) {
        final ApiGroupsResponse groupsResponse = (ApiGroupsResponse) response;
        final ListQuery pageState = (ListQuery) requestInfo;
        // A null response, or one without data, is dropped and nothing is stored.
        if (groupsResponse != null && groupsResponse.data != null) {
            requestManager.runOnDbThread(GroupsResponseTask.create(this, groupsResponse, requestInfo, pageState));
        }
    }

    final void handleGroupsResponse(ApiGroupsResponse response, ListRequest requestInfo, final ListQuery pageState) {
        String nextOffset = response.data.next_offset;
        boolean hasNext = response.data.has_next;

        // Paging state (has_next, next_offset) is saved before the groups, keyed by the request's
        // list key.
        requestManager.getGroupCategoryManager().saveGroupList(requestInfo.listKey, hasNext, nextOffset);

        // a refresh drops the stored groups of this list before adding the new page
        if (pageState.isForceRefresh()) {
            requestManager.getGroupManager().hideGroupListItems(requestInfo.listKey);
        }

        requestManager.getGroupManager().saveGroupsForUser(requestInfo.listKey, response.data.groups);
    }
}
