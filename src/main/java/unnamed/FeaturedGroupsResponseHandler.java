/*
 * Runnable run on the database thread for FeaturedGroupsTask that writes the has-next flag and
 * next offset onto the stored group list for the task's visibility, then stores the returned
 * groups, first dropping the old ones when the task fetched a first page.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroup;
import com.lordelio.android.group.core.model.api.ApiGroupsResponse;

class FeaturedGroupsResponseHandler implements Runnable {

    final FeaturedGroupsTask owner;
    final ApiGroupsResponse response;

    FeaturedGroupsResponseHandler(FeaturedGroupsTask owner, ApiGroupsResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        boolean hasNext = false;
        String nextOffset = null;

        hasNext = response.data.has_next;
        nextOffset = response.data.next_offset;

        // has_next goes into the list's enabled flag and next_offset into its slug;
        // FeaturedGroupsTask.createRequest reads both back for a next-page (503) request.
        GroupCategory2 groupList = owner.getDataManager().getGroupList(owner.visibility);
        groupList.setEnabled(hasNext);
        groupList.setSlug(nextOffset);
        owner.getDataManager().saveGroupList(groupList);

        // a first-page request drops the old list
        if (owner.pageType == 502) {
            owner.getDataManager().removeGroupListByType(owner.visibility, null);
        }

        ApiGroup[] items = response.data.groups;

        owner.getDataManager().replaceGroups(items, owner.visibility, "", null);
    }
}
