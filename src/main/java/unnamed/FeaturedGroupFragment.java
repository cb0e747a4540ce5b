/*
 * Handles events for the featured tab. It logs taps on featured groups as TapGroupFromFeatured
 * events with the group key, and answers the empty-list action by asking the navigator to open the
 * search tab.
 */
package unnamed;

import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;
import com.squareup.otto.Subscribe;

public class FeaturedGroupFragment extends GroupEventHandler {
    public FeaturedGroupFragment(GroupApiTaskController groupApi, CoreDataController chatRepository, String groupListId) {
        super(groupApi, chatRepository, groupListId);
    }

    @Override
    protected void trackGroupClick(GroupClickEvent event) {
        getTracker().trackEvent("GroupCounter", "TapGroupFromFeatured", event.group.getKey());
    }

    @Subscribe
    public void onGroupListEmptyAction(GroupListEmptyActionEvent event) {
        AppNavigator presenter = getListener();
        // With no navigator attached, the empty-list action is ignored.
        if (presenter != null) {
            presenter.openSearchTab(busTag);
        }
    }
}
