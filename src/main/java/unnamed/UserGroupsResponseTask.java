/*
 * Applies a UserGroupsRequest reply on the database thread. For each user entry in the reply, it
 * stores has_next and next_offset under the owner's listKey and, when type is 0, hides that list's
 * items first. It then syncs the returned groups, posts the fetched event and merges the local
 * group status. A null users array does nothing.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;

class UserGroupsResponseTask implements Runnable {

	final UserGroupsRequest owner;
	final ApiResponse response;

	UserGroupsResponseTask(UserGroupsRequest owner, ApiResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		ApiUserGroupsResponse apiResponse = (ApiUserGroupsResponse) this.response;
		if (apiResponse.data.users != null) {
			for (ApiUserGroupsResponse.UserGroupList item : apiResponse.data.users) {
				String offset = item.next_offset;
				boolean hasNext = item.has_next;

				owner.getDataManager().getGroupCategoryManager().saveGroupList(owner.listKey, hasNext, offset);

				if (owner.type == 0) {
                    owner.getDataManager().getGroupManager().hideGroupListItems(owner.listKey);
				}

				owner.getDataManager().getGroupManager().syncGroupsForUser(owner.listKey, item.groups);
				owner.notifyGroupsFetched(item.groups);
				owner.mergeLocalGroupStatus(item.groups);
			}


		}
	}
}
