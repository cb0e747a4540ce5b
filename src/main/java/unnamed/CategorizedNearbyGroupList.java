package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.otto.response.GroupListResponseEvent;
import com.squareup.otto.Subscribe;

/**
 * The groups of one category, near the user or worldwide, stored under a key of their own so the
 * two lists of a category never mix.
 */
public class CategorizedNearbyGroupList extends GroupList {
    private final NearbyConfig config;

    public CategorizedNearbyGroupList(GroupApiTaskController controller, CoreDataController repository, String listId, NearbyConfig config) {
        super(controller, repository, listId);
        this.config = config;
    }

    private String cacheKey() {
        return "category-group-" + config.categoryId + (config.showNearby ? "-nearby" : "-worldwide");
    }

    @Override
    public String getUserId() {
        return cacheKey();
    }

    @Override
    public void notifyChanged() {
        if (!hasHandlers()) {
            return;
        }
        super.notifyChanged();
        // A refresh replaces the stored list (type 0; its answer reloads it), as the nearby list does.
        store.fetchCategoryPosts(getKey(), config.categoryId, "time", "desc", "approved", config.showNearby, cacheKey(), 50);
    }

    @Override
    public void onReady() {
        if (hasHandlers() && !isLoaded()) {
            store.fetchCategoryPostsByType(getKey(), config.categoryId, "time", "desc", "approved", config.showNearby, cacheKey(), 50);
        }
    }

    @Override
    protected void onLoadStart(boolean fresh) {
        loadAsync(fresh, cacheKey());
    }

    @Override
    protected void onLoadEnd(boolean fresh) {
        loadMoreAsync(fresh, cacheKey());
    }

    @Subscribe
    public void onGroupListResponse(GroupListResponseEvent e) {
        if (TextUtils.equals(e.response.value, cacheKey())) {
            if (e.response.count == 0) {
                startLoad();
            } else if (e.response.count == 1) {
                finishLoad();
            }
        }
    }
}
