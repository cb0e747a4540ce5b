package unnamed;

import java.util.List;

/**
 * Worker-thread refresh step. It reads cached entries from offset 0, asks whether more can load,
 * sets the loading flag and touches each category off the main thread. It then posts
 * RefreshDoneTask to the main handler.
 */
class RefreshTask implements Runnable {
    final GroupCategoryList categoryList;

    /**
     * Comes from refreshAsync's reload argument; true only for the rereads that onRefreshFailed
     * starts.
     */
    final boolean refresh;

    RefreshTask(GroupCategoryList categoryList, boolean refresh) {
        this.categoryList = categoryList;

        this.refresh = refresh;
    }

    @Override
    public void run() {
        final List<GroupCategoryListItem> keyedItems = categoryList.repository.getGroupCategoryItems(categoryList.requestParams.cacheKey(), 0);

        boolean canLoadMore = categoryList.repository.isGroupCategoryEnabled(categoryList.requestParams.cacheKey());

        // Sets the loading flag to the opposite of canLoadMore, so a refresh can also unblock
        // load-more.
        categoryList.setLoading(!canLoadMore);

        // Resolve each category here, off the main thread
        for (GroupCategoryListItem item : keyedItems) {
            item.getCategory();
        }

        // The handlers may have been cleared by onStop while this ran; the result is then dropped.
        if (categoryList.hasHandlers()) {
            categoryList.mainHandler.post(new RefreshDoneTask(this, keyedItems, canLoadMore));
        }
    }
}
