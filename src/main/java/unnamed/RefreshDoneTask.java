/*
 * Main-thread end of a refresh: replaces the list's contents with the fetched entries, then
 * reports canLoadMore and the task's refresh flag to the listener.
 */
package unnamed;

import java.util.List;

class RefreshDoneTask implements Runnable {
    final RefreshTask task;

    final List items;
    final boolean canLoadMore;

    RefreshDoneTask(RefreshTask task, List items, boolean canLoadMore) {
        this.task = task;

        this.items = items;
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void run() {
        // Clearing and refilling happen inside one main-thread run, so no other main-thread code
        // sees a list that is only half rebuilt.
        task.categoryList.clear();

        for (GroupCategoryListItem item : (List<GroupCategoryListItem>) items) {
            task.categoryList.add(new GroupCategoryItem(item.getCategory()));
        }
        if (task.categoryList.listener != null) {
            task.categoryList.listener.onCategoriesLoaded(canLoadMore, task.refresh);
        }
    }
}
