/*
 * Holds the PostItems for one key, loaded from the local repository. Loading work is posted to a
 * background Handler as LoadGroupsTask, GroupListLoadMoreTask or RefreshStatusTask. Each of these
 * then posts an Apply task to the main Handler, which changes the list while synchronized on it
 * and reports through the Listener. Every async entry point does nothing until both handlers are
 * set.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.auth.LoginEvent;
import com.lordelio.android.chat.otto.auth.LogoutEvent;
import com.lordelio.android.group.core.otto.response.UserGroupsStatusResponseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.squareup.otto.Subscribe;

public class GroupList extends ArrayList<PostItem> {

    private Listener listener;
    protected Handler mainHandler;
    protected  Handler backgroundHandler;

    /**
     * UI callbacks: onReady follows any change notice, onLoadResult follows a full load, and
     * onLoadStateChanged follows a further page.
     */
    public static interface Listener {
        void onReady();
        void onLoadResult(boolean initial, boolean canLoadMore);
        void onLoadStateChanged(boolean canLoadMore);
    }

    protected GroupApiTaskController store;
    protected CoreDataController repository;

    private String key;
    /**
     * Set by the load tasks to the negation of repository.hasGroupList; while it is true,
     * loadMoreAsync posts nothing.
     */
    private boolean loaded;

    public GroupList(GroupApiTaskController store, CoreDataController repository, String key) {
        this.store = store;
        this.repository = repository;
        this.key = key;
        loaded = false;
    }

    public void setHandlers(Handler mainHandler, Handler backgroundHandler) {
        this.mainHandler = mainHandler;
        this.backgroundHandler = backgroundHandler;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean hasHandlers() {
        return mainHandler != null && backgroundHandler != null;
    }

    public int itemCount() {
        return super.size();
    }

    public void reload() {
        onLoadStart(false);
        notifyChanged();
    }

    public boolean shouldSortByRank() {
        return false;
    }

    /**
     * Builds the first screen of items: the full list for the key in reverse order, followed by
     * the first page from offset 0. For example, a list [a, b] with page [c] gives [b, a, c].
     */
    protected List<GroupListItem> queryGroups(String key) {
        List<GroupListItem> items = repository.getGroupManager().getGroupListItems(key);
        Collections.reverse(items);

        List<GroupListItem> pagedItems = repository.getGroupManager().getGroupListItemsPaged(key, 0);

        items.addAll(pagedItems);
        return items;
    }

    /**
     * Ordering used when shouldSortByRank is true: first by PostItem.compareWith on the group
     * info, then by item id.
     */
    public static class SortEntry implements Comparable {
        public GroupListItem group;
        public AvailableGroup info;

        @Override
        public int compareTo(Object another) {
            return compareWith((SortEntry) another);
        }

        public SortEntry(GroupListItem group, AvailableGroup info) {
            this.group = group;
            this.info = info;
        }

        public int compareWith(SortEntry entry) {
            int compareResult = PostItem.getOrCreate(info).compareWith(PostItem.getOrCreate(entry.info));
            // Ties are settled by id, so entries of equal rank but different ids never compare as
            // equal; for example, this id 3 against id 8 gives -1.
            if (compareResult == 0) {
                if (entry.group.getId() == group.getId()) {
                    compareResult = 0;
                } else if (entry.group.getId() < group.getId()) {
                    compareResult = 1;
                } else {
                    compareResult = -1;
                }
            }
            return compareResult;
        }
    }

    /**
     * Posts a full reload for the key, and does nothing if either handler is missing.
     */
    protected void loadAsync(boolean reset, String key) {
        if (hasHandlers()) {
            backgroundHandler.post(new LoadGroupsTask(this, key, reset));
        }
    }

    /**
     * Posts the next page unless a handler is missing or isLoaded() returns true.
     */
    protected void loadMoreAsync(boolean more, String key) {
        if (hasHandlers() && !isLoaded()) {
            backgroundHandler.post(new GroupListLoadMoreTask(this, key, more));
        }
    }

    /**
     * Subclass hook: reload and refresh pass false, and startLoad passes true.
     */
    protected void onLoadStart(boolean initial) {

    }

    protected void onLoadEnd(boolean loaded) {

    }

    public boolean canLoadMore() {
        return true;
    }

    public void notifyChanged() {
        fireDataChanged();
    }

    public void onReady() {
    }

    public void refresh() {
        onLoadStart(false);
    }

    /**
     * Posts a status check of the current items; ApplyStatusTask applies the result later on the
     * main thread.
     */
    public void syncStatusAsync() {
        if (hasHandlers()) {
            backgroundHandler.post(new RefreshStatusTask(this));
        }
    }

    protected void fireDataChanged() {
        if (listener != null) {
            listener.onReady();
        }
    }

    protected void notifyStatus(boolean reset, boolean hasMore) {
        if (listener != null) {
            listener.onLoadResult(reset, hasMore);
        }
    }

    protected void notifyLoaded(boolean more) {
        if (listener != null) {
            listener.onLoadStateChanged(more);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    protected void finishLoad() {
        onLoadEnd(true);
    }

    protected void startLoad() {
        onLoadStart(true);
    }

    public String getKey() {
        return key;
    }

    /**
     * Collects flagged items in reverse list order and skips nulls; for example, [a, b, c] with a
     * and c flagged gives [c, a].
     */
    public ArrayList<PostItem> getVisibleItems() {
        ArrayList<PostItem> items = new ArrayList<PostItem>();
        for (int i = size() - 1; i >= 0; --i) {
            PostItem item = get(i);
            if (item != null && item.isFlagged()) {
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Returns null here, so onUserGroupsStatusResponse accepts only responses whose type is also
     * null. The same value is passed to the repository and store lookups.
     */
    public String getUserId() {
        return null;
    }

    /**
     * Broadcasts a GroupStatusUpdateEvent for this key from the main thread by posting a
     * PostStatusTask.
     */
    protected void postGroupStatus() {
        if (hasHandlers()) {
            mainHandler.post(new PostStatusTask(this));
        }
    }

    @Subscribe
    public void onUserGroupsStatusResponse(UserGroupsStatusResponseEvent event) {
        ListEvent response = event.response;
        // TextUtils.equals treats two nulls as equal, so a null user id matches a null response
        // type.
        if (TextUtils.equals(response.type, getUserId())) {
            ArrayList<String> items = response.items;
            if (items != null) {
                // Items named in the response have their state reloaded and are marked visible,
                // under the same lock the Apply tasks use; items not named are left as they are.
                synchronized(this) {
                    for (PostItem item : this) {
                        boolean visible = items.contains(item.getTitle());
                        if (visible) {
                            item.loadState();
                            item.setVisible(true);
                        }
                    }
                }

                postGroupStatus();
            }
        }
    }

    /**
     * Login and logout leave the list unchanged and only re-broadcast the status event.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        postGroupStatus();
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        postGroupStatus();
    }
}
