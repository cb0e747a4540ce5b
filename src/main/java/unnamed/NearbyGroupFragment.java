/*
 * Builds a nearby controller for one category that keeps the category key and, when a nearby row
 * is clicked, asks the navigator to open that category's nearby groups.
 */
package unnamed;

import com.lordelio.android.chat.otto.group.NearbyRowClickEvent;
import com.squareup.otto.Subscribe;

public class NearbyGroupFragment extends NearbyGroupController {
    private String categoryKey;

    public NearbyGroupFragment(GroupApiTaskController groupApi, CoreDataController chatDb, String groupListId, boolean isNearby, String categoryKey) {
        super(groupApi, chatDb, groupListId, isNearby, categoryKey);
        this.categoryKey = categoryKey;
    }

    @Subscribe
    public void onNearbyRowClick(NearbyRowClickEvent event) {
        AppNavigator presenter = getListener();
        // With no navigator attached, the click is ignored.
        if (presenter != null) {
            presenter.openCategoryGroupsNearby(categoryKey, true);
        }
    }
}
