/*
 * Applies a freshly queried group list to a GroupList on the main thread; LoadGroupsTask posts it
 * there after its background query. While holding the list's monitor, it empties the list and
 * refills it with one PostItem for each item whose group resolves, using either SortEntry order or
 * the given order. It then reports the result to the listener. After releasing the lock, it may
 * ask the store to fetch the collected group ids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ApplyGroupsTask implements Runnable {

    final LoadGroupsTask parent;
    final List groups;
    final boolean reset;

    ApplyGroupsTask(LoadGroupsTask parent, List groups, boolean reset) {
        this.parent = parent;
        this.groups = groups;
        this.reset = reset;
    }

    @Override
    public void run() {
        ArrayList<String> items = new ArrayList<String>();

        // RefreshStatusTask and the event handler also synchronize on the owner, so this lock
        // stops them from reading the list halfway through a rebuild.
        synchronized(parent.owner) {
            parent.owner.clear();

            if (parent.owner.shouldSortByRank()) {
                ArrayList<GroupList.SortEntry> sorted = new ArrayList<GroupList.SortEntry>();

                for (GroupListItem item : (List<GroupListItem>) groups) {
                    AvailableGroup info = item.getGroup();
                    if (info == null) {
                        continue;
                    }

                    sorted.add(new GroupList.SortEntry(item, info));
                }

                if (!sorted.isEmpty()) {
                    // SortEntry orders by PostItem.compareWith and breaks ties by ascending item
                    // id, so entries of equal rank still get a fixed order.
                    Collections.sort(sorted);
                }

                int i = 0;
                for (GroupList.SortEntry e : sorted) {
                    PostItem item = PostItem.getOrCreate(e.info);
                    parent.owner.add(item);

                    items.add(e.info.getGroupId());

                    ++i;
                }
            } else {
                for (GroupListItem item : (List<GroupListItem>) groups) {
                    AvailableGroup info = item.getGroup();
                    if (info == null) {
                        continue;
                    }

                    PostItem group = PostItem.getOrCreate(info);
                    parent.owner.add(group);

                    items.add(info.getGroupId());
                }
            }

            parent.owner.notifyStatus(reset, parent.reset);
        }

        // This runs after the lock is released, and only a reset load that collected at least one
        // id starts the filtered fetch.
        if (parent.reset && items.size() > 0) {
            parent.owner.store.fetchGroupsFiltered(items, parent.owner.getKey(), parent.owner.getUserId());
        }
    }

}
