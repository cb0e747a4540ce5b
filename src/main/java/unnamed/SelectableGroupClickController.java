/*
 * A click controller that posts a GroupSelectionToggleEvent for the clicked group, on the key it
 * was built with, instead of opening a screen. JoinGroupsFragment handles that event by flipping
 * the group's selection.
 */
package unnamed;

import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.lordelio.android.chat.otto.group.GroupSelectionToggleEvent;
import com.squareup.otto.Subscribe;

public class SelectableGroupClickController extends GroupClickController {
    String eventKey;

    public SelectableGroupClickController(GroupApiTaskController pageLoader, CoreDataController pageRepository, String key) {
        super(pageLoader, pageRepository, key);
        eventKey = key;
    }

    @Subscribe
    @Override
    public void onGroupClick(GroupClickEvent event) {
        // A missing navigator still blocks the toggle, even though no navigation follows.
        if (getListener() != null) {
            EventBus2.post(eventKey, new GroupSelectionToggleEvent(event.group));
        }
    }

}
