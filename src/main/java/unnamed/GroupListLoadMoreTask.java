/*
 * Background step of paging a GroupList. It reads the next page starting at the list's current
 * size and updates the loaded flag. It then resolves each item's group away from the main thread
 * and hands the page to ApplyMoreTask.
 */
package unnamed;

import java.util.List;

class GroupListLoadMoreTask implements Runnable {
    final GroupList owner;
    final String query;
    final boolean reset;

    GroupListLoadMoreTask(GroupList owner, String query, boolean reset) {
        this.owner = owner;
        this.query = query;
        this.reset = reset;
    }

    @Override
    public void run() {
        List<GroupListItem> list = owner.repository.getGroupManager().getGroupListItemsPaged(query, owner.size());

        boolean loaded = owner.repository.hasGroupList(query);
        owner.setLoaded(!loaded);

        for (GroupListItem item : list) {
            item.getGroup();
        }

        if (owner.hasHandlers()) {
            owner.mainHandler.post(new ApplyMoreTask(this, list, loaded));
        }
    }
}
