/*
 * Appends a further page of groups to a GroupList on the main thread, posted by
 * GroupListLoadMoreTask. Unlike ApplyGroupsTask, it keeps the existing items and adds one PostItem
 * per resolvable group under the list's lock. It then tells the listener whether more can load,
 * and afterwards may request the added ids from the store.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ApplyMoreTask implements Runnable {

    final GroupListLoadMoreTask parent;
    final List groups;
    final boolean reset;

    ApplyMoreTask(GroupListLoadMoreTask parent, List groups, boolean reset) {
        this.parent = parent;
        this.groups = groups;
        this.reset = reset;
    }


    @Override
    public void run() {
        ArrayList<String> items = new ArrayList<String>();

        synchronized(parent.owner) {
            for (GroupListItem item : (List<GroupListItem>) groups) {
                AvailableGroup group = item.getGroup();
                if (group == null) {
                    continue;
                }

                PostItem post = PostItem.getOrCreate(group);
                parent.owner.add(post);

                items.add(group.getGroupId());
            }

            parent.owner.notifyLoaded(reset);
        }

        if (parent.reset && items.size() > 0) {
            parent.owner.store.fetchGroupsFiltered(items, parent.owner.getKey(), parent.owner.getUserId());
        }
    }

}
