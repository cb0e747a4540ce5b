/*
 * ArrayList of category items that also loads itself. Remote fetches go through groupService
 * tagged with requestTag. Bus responses matching the cache key queue cache reads on the worker
 * handler: RefreshTask replaces the list, and LoadMoreTask appends from the current size. The
 * tasks post their results to the main handler, which changes the list and informs the listener.
 * Every entry point does nothing unless both handlers are set. The tasks set the loading flag to
 * the opposite of canLoadMore, and it blocks further load-more.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.lordelio.android.group.core.otto.response.GroupCategoryListResponseEvent;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

public class GroupCategoryList extends ArrayList<GroupCategoryItem> {
    public interface GroupCategoryListener {

        void onCategoriesRefreshed();

        /**
         * @param canLoadMore True if there are more to load, false if we reached the end
         */
        void onCategoriesAppended(boolean canLoadMore);

        /**
         * @param canLoadMore True if there are more to load, false if we reached the end
         * @param shouldClear True if the refresh indicator should be cleared
         */
        void onCategoriesLoaded(boolean canLoadMore, boolean shouldClear);
    }
    private GroupApiTaskController groupService;
    CoreDataController repository;
    Handler mainHandler;
    private Handler workerHandler;
    FeedQuery requestParams;
    private String requestTag;
    GroupCategoryListener listener;
    private boolean loading;

    public GroupCategoryList(GroupApiTaskController groupService, CoreDataController repository, FeedQuery requestParams) {
        this.groupService = groupService;
        this.repository = repository;
        this.requestParams = requestParams;

        // The tag is built from Clock.now when the list is made; the fragment registers the list
        // on the bus under this tag.
        requestTag = "group-category-" + Clock.now();
        loading = false;
    }
    public void setHandlers(Handler mainHandler, Handler workerHandler) {
        this.mainHandler = mainHandler;
        this.workerHandler = workerHandler;
    }

    public void setListener(GroupCategoryListener listener) {
        this.listener = listener;
    }

    public boolean hasHandlers() {
        return mainHandler != null && workerHandler != null;
    }

    /**
     * The cache read is only queued on the worker, while the remote request goes out at once.
     */
    public void refresh() {
        // Load cache async
        refreshAsync(false);
        // Reload from remote
        doRefresh();
    }

    protected void refreshAsync(final boolean reload) {
        if (hasHandlers()) {
            // reload reaches RefreshDoneTask as refresh, and it decides whether the spinner is
            // cleared and the empty card can show.
            workerHandler.post(new RefreshTask(this, reload));
        }
    }

    protected void loadMoreAsync() {
        // The loading flag is set true when the repository reports no more, so no further cache
        // pages are read.
        if (hasHandlers() && !isLoading()) {
            workerHandler.post(new LoadMoreTask(this));
        }
    }

    protected void doRefresh() {
        if (hasHandlers()) {
            // Remote page size is 50 items.
            groupService.fetchSortedGroups(requestTag, requestParams.type, requestParams.order, requestParams.scope, requestParams.cacheKey(), 50);

            if (listener != null) {
                // The fragment's listener responds by turning the refresh indicator on.
                listener.onCategoriesRefreshed();
            }
        }
    }

    protected void doLoadMore() {
        if (hasHandlers() && !isLoading()) {
            groupService.fetchSortedGroupsByType(requestTag, requestParams.type, requestParams.order, requestParams.scope, requestParams.cacheKey(), 50);
        }
    }

    private void onLoadMoreFailed() {
        loadMoreAsync();
    }

    private void onRefreshFailed() {
        refreshAsync(true);
    }


    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getRequestTag() {
        return requestTag;
    }

    @Subscribe
    public void onGroupCategoryListResponse(GroupCategoryListResponseEvent event) {
        KeyedItemEvent response = event.response;
        if (TextUtils.equals(response.value, requestParams.cacheKey())) {
            // count 0 rereads the cache from offset 0 with reload true, and count 1 appends from
            // the cache. Other counts are ignored.
            if (response.count == 0) {
                onRefreshFailed();
            } else if (response.count == 1) {
                onLoadMoreFailed();
            }
        }
    }

    public ArrayList<GroupCategoryItem> getSelectedItems() {
        ArrayList<GroupCategoryItem> newList = new ArrayList<GroupCategoryItem>();

        // Walks from the end, so selected items come back in reverse list order. Example: [A
        // selected, B, C selected] returns [C, A].
        for (int i = size() - 1; i >= 0; i--) {
            GroupCategoryItem item = get(i);
            if (item != null && item.isSelected()) {
                newList.add(item);
            }
        }
        return newList;
    }
}
