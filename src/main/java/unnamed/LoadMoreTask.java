/*
 * Worker-thread load-more step. It reads cached entries using the list's current size as the
 * offset, asks the repository whether more can load, and sets the loading flag. It then touches
 * each category off the main thread and posts LoadMoreDoneTask to the main handler.
 */
package unnamed;

import java.util.List;

class LoadMoreTask implements Runnable {
    final GroupCategoryList categoryList;

    LoadMoreTask(GroupCategoryList categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public void run() {
        // Example: a list holding 50 items reads the next cached page from offset 50.
        final List<GroupCategoryListItem> keyedItems = categoryList.repository.getGroupCategoryItems(categoryList.requestParams.cacheKey(), categoryList.size());

        boolean canLoadMore = categoryList.repository.isGroupCategoryEnabled(categoryList.requestParams.cacheKey());

        // Set true when nothing more can load, which blocks later loadMoreAsync and doLoadMore
        // calls.
        categoryList.setLoading(!canLoadMore);

        // Resolve each category here, off the main thread
        for (GroupCategoryListItem item : keyedItems) {
            item.getCategory();
        }

        categoryList.mainHandler.post(new LoadMoreDoneTask(this, keyedItems, canLoadMore));
    }
}
