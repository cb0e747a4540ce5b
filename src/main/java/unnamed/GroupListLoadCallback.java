/*
 * Receives pager results for GroupListController and mirrors them into its state. Rows go into the
 * shared items list after the current group is filtered out, and the paging flags and footer
 * visibility follow endReached.
 */
package unnamed;

import com.evmevo.android.lib.ui.group.otto.GroupListRefreshFinishEvent;

import java.util.List;

class GroupListLoadCallback implements PostListPager.Listener {

    final GroupListController owner;

    GroupListLoadCallback(GroupListController owner) {
        this.owner = owner;
    }

    @Override
    public void onPostsLoaded(List<AvailableGroup> data, boolean endReached) {

        // A full load replaces the list and onMorePostsLoaded appends instead; null entries are
        // skipped in both.
        owner.items.clear();

        for (AvailableGroup group : owner.filterOutCurrent(data)) {
            if (group != null) {
                owner.items.add(itemOf(group));
            }
        }

        owner.eventHandler.endReached = endReached;
        owner.eventHandler.loadingMore = false;

        // The footer shows only while more pages remain.
        owner.loadingFooter.setVisible(!endReached);

        owner.adapter.notifyDataSetChanged();
        owner.concatAdapter.notifyDataSetChanged();

        // Only a full load posts the refresh-finished event; appends and errors post none.
        EventBus2.post(new GroupListRefreshFinishEvent());
    }

    @Override
    public void onMorePostsLoaded(List<AvailableGroup> data, boolean endReached) {
        if (data != null) {
            for (AvailableGroup group : owner.filterOutCurrent(data)) {
                if (group != null) {
                    owner.items.add(itemOf(group));
                }
            }
        }

        owner.loadingFooter.setVisible(!endReached);

        owner.eventHandler.endReached = endReached;
        owner.eventHandler.loadingMore = false;
        owner.loadingFooter.setVisible(!endReached);
        owner.adapter.notifyDataSetChanged();
        owner.concatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError() {
        // An error clears only loadingMore, so a later scroll to the bottom can try again.
        owner.eventHandler.loadingMore = false;
    }

    @Override
    public void onEndOfList() {
        owner.eventHandler.loadingMore = false;
        owner.eventHandler.endReached = true;
    }

    /** A list row showing the group (not stored: the adapter only reads its group). */
    static GroupListItem itemOf(AvailableGroup group) {
        GroupListItem item = new GroupListItem();
        item.setGroup(group);
        return item;
    }
}
