/*
 * Background step of a full GroupList load. It runs queryGroups for the key, sets the loaded flag
 * to the negation of hasGroupList and resolves each item's group. If handlers are set, it passes
 * the list to ApplyGroupsTask on the main thread.
 */
package unnamed;

import java.util.List;

class LoadGroupsTask implements Runnable {

    final GroupList owner;
    final String query;
    final boolean reset;

    LoadGroupsTask(GroupList owner, String query, boolean reset) {
        this.owner = owner;
        this.query = query;
        this.reset = reset;
    }

    @Override
    public void run() {
        List<GroupListItem> list =  owner.queryGroups(query);
        boolean loaded = owner.repository.hasGroupList(query);
        owner.setLoaded(!loaded);

        for (GroupListItem item : list) {
            item.getGroup();
        }

        if (owner.hasHandlers()) {
            owner.mainHandler.post(new ApplyGroupsTask(this, list, loaded));
        }
    }
}
