/*
 * Handles a group click by opening the post-create screen for the clicked group's key, and does
 * nothing when no navigator is attached. SelectableGroupClickController overrides this to change
 * what a click does.
 */
package unnamed;

import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.squareup.otto.Subscribe;

public class GroupClickController extends GroupEventHandler {
    public GroupClickController(GroupApiTaskController pageLoader, CoreDataController pageRepository, String key) {
        super(pageLoader, pageRepository, key);
    }

    @Subscribe
    @Override
    public void onGroupClick(GroupClickEvent event) {
        if (getListener() != null) {
            // The other three arguments are the same for every click.
            getListener().openPostCreateWithFlag(event.group.getKey(), false, "", true);
        }
    }

}
