/*
 * Relays the empty-list button event to the "GeneralNearbyGroupActivity.GROUP_LIST_EVENT_SCOPE"
 * bus scope as a GeneralNearbyGroupEmptyActionEvent. It does so only while a listener is attached;
 * with no listener the click is dropped.
 */
package unnamed;

import com.lordelio.android.chat.otto.group.GeneralNearbyGroupEmptyActionEvent;
import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;
import com.squareup.otto.Subscribe;

public class GroupListEmptyHandler extends GroupEventHandler {

    public GroupListEmptyHandler(GroupApiTaskController controller, CoreDataController repository, String listId) {
        super(controller, repository, listId);
    }

    @Subscribe
    public void onGroupListEmptyAction(GroupListEmptyActionEvent e) {
        if (getListener() != null) {
            EventBus2.post("GeneralNearbyGroupActivity.GROUP_LIST_EVENT_SCOPE", new GeneralNearbyGroupEmptyActionEvent());
        }
    }

}
