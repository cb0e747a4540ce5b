/*
 * Loads the signed-in user's groups, keyed by the params' cacheKey(). Two flags track progress:
 * refreshing covers a refresh started by notifyChanged, and loadingNext covers a load started by
 * onReady. GroupListResponseEvent messages carrying the matching key end these phases: a count of
 * 0 runs startLoad, which clears refreshing, and a count of 1 runs finishLoad, which clears
 * loadingNext. Both also store size() in cachedSize, which countItems reads. Removing the handlers
 * clears both flags, and logout empties the list.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.auth.LoginEvent;
import com.lordelio.android.chat.otto.auth.LogoutEvent;
import com.lordelio.android.group.core.otto.response.GroupListResponseEvent;
import com.squareup.otto.Subscribe;

public class MyGroupListLoader extends GroupList {
    /**
     * 0 also means "not yet read", so an empty list is read again on every countItems call.
     */
    private int cachedSize;
    /**
     * 0 means no limit, and itemCount then caps at params.pageSize.
     */
    private int limit;
    private boolean refreshing;
    private boolean loadingNext;
    private MyGroupRequestParams params;

    public MyGroupListLoader(GroupApiTaskController store, CoreDataController repository, String key, MyGroupRequestParams params) {
        super(store, repository, key);

        this.params = params;
    }

    @Override
    public void setHandlers(Handler mainHandler, Handler loaderHandler) {
        super.setHandlers(mainHandler, loaderHandler);

        // Clearing either handler also clears both loading flags, so isLoading reports false while
        // detached.
        if (mainHandler == null || loaderHandler == null) {
            refreshing = false;
            loadingNext = false;
        }
    }

    @Override
    public boolean shouldSortByRank() {
        return true;
    }

    @Override
    public String getUserId() {
        // Returns the params' cache key rather than a user id, and that key does not include
        // MyGroupRequestParams.userId.
        return params.cacheKey();
    }

    @Override
    public boolean canLoadMore() {
        // A missing or empty user id makes notifyChanged return early.
        return !TextUtils.isEmpty(getCurrentUser().getUserIdOrNull());
    }

    @Override
    public int itemCount() {
        // Example: with limit 0, pageSize 20 and 35 items, the count is 20. With limit 10 it is
        // 10, and with limit 10 and 4 items it is 4.
        return limit > 0 ? Math.min(limit, super.itemCount()) : Math.min(params.pageSize, super.itemCount());
    }

    public int countItems(boolean all) {
        if (cachedSize == 0) {
            cachedSize = size();
        }

        // all=true returns the remembered full size; false returns the capped itemCount.
        int c = all ? cachedSize : itemCount();

        return c;
    }

    @Override
    public void notifyChanged() {
        // Without handlers or a signed-in user nothing is fetched, and refreshing stays unchanged.
        if (! hasHandlers() || ! canLoadMore())
            return;

        super.notifyChanged();
        refreshing = true;
        // The cache is cleared so the next countItems reads the size fresh.
        cachedSize = 0;

        String uid = getCurrentUser().getUserIdOrNull();
        store.fetchSortedPosts(uid, params.sortBy, params.order, params.filter,
                getKey(), params.cacheKey(), params.pageSize);
    }

    @Override
    public void onReady() {
        // Skipped when handlers are missing or the list is already loaded.
        if (!hasHandlers() || isLoaded())
            return;

        String uid = getCurrentUser().getUserIdOrNull();
        if (!TextUtils.isEmpty(uid)) {
            loadingNext = true;
            // Uses a fixed page size of 50 rather than params.pageSize.
            store.fetchSortedPostsByType(uid, params.sortBy, params.order, params.filter,
                    getKey(), params.cacheKey(), 50);
        }
    }

    public boolean isLoading() {
        return refreshing || loadingNext;
    }

    public boolean isLoadingNext() {
        return loadingNext;
    }

    @Override
    protected void onLoadStart(boolean requestMore) {
        // Both load hooks pass the same cache key that responses are matched on.
        loadAsync(requestMore, params.cacheKey());
    }

    @Override
    protected void onLoadEnd(boolean requestMore) {
        loadMoreAsync(requestMore, params.cacheKey());
    }

    @Override
    public void syncStatusAsync() {
        // A status sync reuses onLoadStart with requestMore false.
        onLoadStart(false);
    }

    @Override
    protected void startLoad() {
        refreshing = false;
        cachedSize = size();

        super.startLoad();
    }

    @Override
    protected void finishLoad() {
        loadingNext = false;
        cachedSize = size();

        super.finishLoad();
    }

    public void setLimit(int v) {
        // An empty list keeps the old limit. Otherwise the cache is filled first, so
        // countItems(true) still reports the full size after the cap.
        if (isEmpty())
            return;

        if (cachedSize == 0)
            cachedSize = size();

        limit = v;
    }

    @Subscribe
    public void onGroupListResponse(GroupListResponseEvent event) {
        ValueCountEvent vce = event.response;
        // Responses for any other cache key are dropped.
        if (!TextUtils.equals(vce.value, params.cacheKey()))
            return;

        // Counts other than 0 and 1 are ignored.
        if (vce.count == 0) {
            startLoad();
        } else if (vce.count == 1) {
            finishLoad();
        }
    }

    @Subscribe
    @Override
    public void onLogin(LoginEvent event) {
        // Login only posts the group status; no fetch starts here.
        postGroupStatus();
    }

    @Subscribe
    @Override
    public void onLogout(LogoutEvent event) {
        clear();
        // Reset after clear() so that countItems does not report the signed-out user's size.
        cachedSize = 0;
        postGroupStatus();
    }

    public SessionManager getCurrentUser() {
        return AppCore.getDefaultInstance().getSessionManager();
    }
}
