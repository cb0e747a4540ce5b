/*
 * Main-thread half of a status refresh. RefreshStatusTask works out the valid ids and group
 * details in the background, and this task applies them to the list under its lock, then
 * broadcasts the change.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

class ApplyStatusTask implements Runnable {

    final RefreshStatusTask parent;
    final HashSet validIds;
    final HashMap infoMap;

    ApplyStatusTask(RefreshStatusTask parent, HashSet validIds, HashMap infoMap) {
        this.parent = parent;
        this.validIds = validIds;
        this.infoMap = infoMap;
    }

    @Override
    public void run() {
        // Drop groups that are no longer valid and refresh the state of the rest.
        synchronized (parent.owner) {
            // Walking backwards lets remove(i) drop an item without shifting the indexes still to
            // be visited.
            for (int i = parent.owner.size() - 1; i >= 0; --i) {
                PostItem item = parent.owner.get(i);
                boolean valid = validIds.contains(item.getTitle());
                if (!valid) {
                    parent.owner.remove(i);
                } else {
                    if (infoMap.containsKey(item.getTitle())) {
                        // The group's member count becomes the item's state; items missing from
                        // the map keep their previous state.
                        int state = ((AvailableGroup) infoMap.get(item.getTitle())).getMemberCount();
                        item.setState(state);
                    }
                }
            }
        }

        parent.owner.postGroupStatus();
    }
}
