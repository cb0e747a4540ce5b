package unnamed;

import com.lordelio.android.group.core.otto.response.GroupListResponseEvent;
import com.squareup.otto.Subscribe;

/**
 * The groups another user has joined, as shown on that user's profile. Each session fetches into
 * its own list; the replies come on the bus scope of its id.
 */
public class ChatSession extends GroupList {

    /**
     * Whose groups, and in which order; the cache key names the stored list.
     */
    public static class UserGroupParams {
        public final String userId;
        public String sortBy = "score";
        public String order = "desc";
        public String filter = "approved";
        public int pageSize = 20;

        public UserGroupParams(String userId) {
            this.userId = userId;
        }

        public String cacheKey() {
            return "usergroup-" + userId + "-" + filter + "-" + sortBy + "-" + order;
        }
    }

    private final UserGroupParams params;

    public ChatSession(GroupApiTaskController store, CoreDataController repository, String id, UserGroupParams params) {
        super(store, repository, id);
        this.params = params;
    }

    /**
     * The bus scope the fetch replies are posted to.
     */
    public String getChatId() {
        return getKey();
    }

    @Override
    public String getUserId() {
        return params.cacheKey();
    }

    @Override
    public void notifyChanged() {
        if (!hasHandlers()) {
            return;
        }
        super.notifyChanged();
        store.fetchSortedPosts(params.userId, params.sortBy, params.order, params.filter,
                getKey(), params.cacheKey(), params.pageSize);
    }

    @Override
    protected void onLoadStart(boolean requestMore) {
        loadAsync(requestMore, params.cacheKey());
    }

    @Override
    protected void onLoadEnd(boolean requestMore) {
        loadMoreAsync(requestMore, params.cacheKey());
    }

    @Subscribe
    public void onGroupListResponse(GroupListResponseEvent event) {
        ValueCountEvent response = event.response;
        if (!params.cacheKey().equals(response.value)) {
            return;
        }
        if (response.count == 0) {
            startLoad();
        } else if (response.count == 1) {
            finishLoad();
        }
    }
}
