/*
 * Background half of a status refresh. It copies the titles of the list's non-null items while
 * holding the list's lock. Then, without the lock, it asks the repository which of them remain
 * valid for the user and for their group details, and posts both results to ApplyStatusTask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class RefreshStatusTask implements Runnable {

    final GroupList owner;

    RefreshStatusTask(GroupList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ArrayList<String> userIds = new ArrayList<String>();
        synchronized(owner) {
            for (PostItem item : owner) {
                if (item != null) {
                    userIds.add(item.getTitle());
                }
            }
        }

        HashSet<String> joinIds = owner.repository.getGroupUserIds(owner.getUserId(), userIds);
        HashMap<String, AvailableGroup> infoMap = owner.repository.getGroupsByIds(userIds);

        if (owner.hasHandlers()) {
            owner.mainHandler.post(new ApplyStatusTask(this, joinIds, infoMap));
        }
    }
}
