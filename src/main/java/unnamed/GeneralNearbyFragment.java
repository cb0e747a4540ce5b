/*
 * Group list screen built on a nearby-group query. onInit creates the NearbyGroupQuery that
 * createGroupList later hands to NearbyGroupListController, so createGroupList needs onInit to
 * have run first. The empty state gets a title and an action button that posts
 * GroupListEmptyActionEvent. The GroupListEmptyHandler returned by createController receives that
 * event.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;

public class GeneralNearbyFragment extends GroupListModule {

    private NearbyGroupQuery query;

    public GeneralNearbyFragment(Context c, Bundle savedState) {
        super(c, savedState);
    }

    @Override
    protected void onInit(final Context c, Bundle args) {
        query = new NearbyGroupQuery();
    }

    @Override
    protected PostListRequest createEmptyState(Context c) {
        // Builds on the base empty state rather than replacing it, and changes only the title and
        // the button.
        PostListRequest empty = super.createEmptyState(c);
        empty.setTitle(c.getString(R.string.g_general_nearby_group_button_desc));
        empty.setActionButton(c.getString(R.string.g_general_nearby_group_button_name), new GroupListEmptyActionEvent());
        return empty;
    }

    @Override
    protected GroupList createGroupList(GroupApiTaskController controller, CoreDataController repository, String listId) {
        return new NearbyGroupListController(controller, repository, listId, query);
    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController controller, CoreDataController repo, String listId) {
        return new GroupListEmptyHandler(controller, repo, listId);
    }

}
