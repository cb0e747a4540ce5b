/*
 * Group list for nearby groups whose list id, load calls and fetches all use the query's cache
 * key. Fetches go through store with a limit of 50, and only when handlers are set. Response
 * events for other keys are ignored; a matching response starts or finishes a load depending on
 * its count.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.otto.response.GroupListResponseEvent;
import com.squareup.otto.Subscribe;

public class NearbyGroupListController extends GroupList {
    private NearbyGroupQuery query;

    public NearbyGroupListController(GroupApiTaskController controller, CoreDataController repository, String listId, NearbyGroupQuery cache) {
        super(controller, repository, listId);
        query = cache;
    }

    @Override
    public String getUserId() {
        return query.cacheKey();
    }

    @Override
    public void notifyChanged() {
        // Without handlers, neither the notification nor the fetch happens.
        if (!hasHandlers()) {
            return;
        }

        super.notifyChanged();
        store.fetchTaggedPostsNoBackfill(getKey(), query.sort, query.order, query.type, true, query.cacheKey(), 50);
    }

    @Override
    public void onReady() {
        // Skips the initial fetch when data is already loaded or no handlers are set.
        if (hasHandlers() && !isLoaded()) {
            store.fetchTaggedPostsWithType(getKey(), query.sort, query.order, query.type, true, query.cacheKey(), 50);
        }
    }

    @Override
    protected void onLoadStart(boolean fresh) {
        loadAsync(fresh, query.cacheKey());
    }

    @Override
    protected void onLoadEnd(boolean fresh) {
        loadMoreAsync(fresh, query.cacheKey());
    }

    @Subscribe
    public void onGroupListResponse(GroupListResponseEvent e) {
        ValueCountEvent response = e.response;
        if (TextUtils.equals(response.value, query.cacheKey())) {
            // A count of 0 starts the load and 1 finishes it; any other count leaves the load
            // state alone.
            if (response.count == 0) {
                startLoad();
            } else if (response.count == 1) {
                finishLoad();
            }
        }
    }
}
