/*
 * Loads featured posts for a category, ordered by featured_last_post_time, and tracks whether a
 * refresh or a load of more is in progress. beginLoad sets refreshing and tells the listener, and
 * endLoad sets loadingMore; refreshAll and onFetchFinished clear them.
 */
package unnamed;

import android.os.Handler;

public class FeaturedPostLoader extends GroupMemberList {
    private boolean loadingMore;
    private boolean refreshing;

    public FeaturedPostLoader(GroupApiTaskController store, CoreDataController api, UserListParams r) {
        super(store, api, r);
    }

    @Override
    public void setHandlers(Handler mainThread, Handler workerThread) {
        super.setHandlers(mainThread, workerThread);
        // Removing either handler clears both flags.
        if (mainThread == null || workerThread == null) {
            refreshing = false;
            loadingMore = false;
        }
    }

    @Override
    public void beginLoad() {
        if (isReady()) {
            refreshing = true;
            store.fetchItemDetail(request.secondarySubCategory, request.getKey(),
                    "featured_last_post_time",
                    request.userListType, true, cacheKey);

            if (listener != null) {
                listener.onLoadStart();
            }
        }
    }

    @Override
    public void endLoad() {
        if (isReady()) {
            loadingMore = true;
            store.fetchItemDetail(request.secondarySubCategory,
                    request.getKey(), "featured_last_post_time",
                    request.userListType, false, cacheKey);
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
    }

    @Override
    protected void refreshAll() {
        refreshing = false;
        super.refreshAll();
    }

    @Override
    protected void onFetchFinished() {
        loadingMore = false;
        super.onFetchFinished();
    }

    /**
     * True from beginLoad until refreshAll, or from endLoad until onFetchFinished.
     */
    public boolean isRefreshingOrLoadingMore() {
        return refreshing || loadingMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }
}
