/*
 * Main-thread end of a load-more: wraps each fetched entry's category in a new GroupCategoryItem,
 * appends it to the list, then tells the listener whether more remain.
 */
package unnamed;

import java.util.List;

class LoadMoreDoneTask implements Runnable {
    final LoadMoreTask task;

    final List items;
    final boolean canLoadMore;

    LoadMoreDoneTask(LoadMoreTask task, List items, boolean canLoadMore) {
        this.task = task;

        this.items = items;
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void run() {
        // The unchecked cast holds because LoadMoreTask passes its List<GroupCategoryListItem>.
        for (GroupCategoryListItem item : (List<GroupCategoryListItem>) items) {
            task.categoryList.add(new GroupCategoryItem(item.getCategory()));
        }
        if (task.categoryList.listener != null) {
            task.categoryList.listener.onCategoriesAppended(canLoadMore);
        }
    }
}
