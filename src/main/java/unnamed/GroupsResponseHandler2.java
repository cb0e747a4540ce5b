/*
 * Stores a groups page on the DB thread. It saves the next offset and has-more flag for the list,
 * hides the list's existing items when the task is type 0, and then saves the new groups under the
 * same listKey.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;

class GroupsResponseHandler2 implements Runnable {
    final GroupsListTask owner;
    final ApiGroupsResponse response;

    GroupsResponseHandler2(GroupsListTask groupsListTask, ApiGroupsResponse apiGroupsResponse) {
        owner = groupsListTask;
        response = apiGroupsResponse;
    }

    @Override
    public void run() {
        String nextOffset = response.data.next_offset;
        boolean hasMore = response.data.has_next;
        owner.getDataManager().getGroupCategoryManager().saveGroupList(owner.listKey, hasMore, nextOffset);
        if (owner.type == 0) {
            owner.getDataManager().getGroupManager().hideGroupListItems(owner.listKey);
        }
        owner.getDataManager().getGroupManager().saveGroupsForUser(owner.listKey, response.data.groups);
    }
}
