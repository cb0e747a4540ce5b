/*
 * Pages a stored group list for one list id, 20 items at a time. Local reads run in
 * PostListQueryTask for the first page and LocalPostListQueryTask for the following pages, and
 * both update this object's cursor, endOfList and pending flags. Remote fetches go through
 * GroupApiTaskController. Otto handlers respond to group responses by re-reading the local store
 * or by ending the list. Results go to the Listener.
 */
package unnamed;

import com.lordelio.android.group.core.otto.response.GroupLoadMoreResponseEvent;
import com.lordelio.android.group.core.otto.response.GroupResponseEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PostListPager {
    static int pageSize = 20;
    boolean endOfList = false;
    /**
     * The id of the last item read. The next local page starts after it.
     */
    long cursor = 0L;
    /**
     * Set by loadMore and cleared when a local read starts. While it is true, loadMore does
     * nothing.
     */
    boolean pendingLocalLoad = false;
    /**
     * Set by requestRemoteRefresh and cleared only by a PostListQueryTask with notifyListener set.
     */
    boolean pendingRemoteLoad = false;
    CoreDataController repository;
    private GroupApiTaskController remoteService;
    int listId;
    PostListPager.Listener listener;
    private String listKey;

    public PostListPager(CoreDataController repository, GroupApiTaskController remoteService, String listKey, PostListPager.Listener listener, int listId) {
        this.repository = repository;
        this.remoteService = remoteService;
        this.listId = listId;
        this.listener = listener;
        this.listKey = listKey;
    }

    public void loadPosts(boolean refreshIfEmpty, boolean refreshAfterLoad, boolean notifyListener) {
        (new PostListQueryTask(this, refreshIfEmpty, refreshAfterLoad, notifyListener)).execute(new Void[0]);
    }

    public void loadLocalPosts() {
        (new LocalPostListQueryTask(this)).execute(new Void[0]);
    }

    public void requestRemoteRefresh() {
        this.pendingRemoteLoad = true;
        this.remoteService.fetchFilteredList(this.listId, pageSize, this.listKey);
    }

    /**
     * Re-runs any load still marked pending, for example after the listener returns.
     */
    public void resumePending() {
        if(this.pendingLocalLoad) {
            this.loadLocalPosts();
        }

        if(this.pendingRemoteLoad) {
            this.loadPosts(false, false, true);
        }

    }

    public void loadMore() {
        // An enabled stored list means more pages exist. A missing or disabled list ends paging
        // and tells the listener.
        if(!this.pendingLocalLoad && !this.endOfList) {
            GroupCategory2 groupList = this.repository.getGroupList(this.listId);
            if(groupList != null && groupList.isEnabled().booleanValue()) {
                this.pendingLocalLoad = true;
                this.requestRemoteLoadMore();
            } else {
                this.endOfList = true;
                if(this.listener != null) {
                    this.listener.onEndOfList();
                }
            }

        }
    }

    protected void requestRemoteLoadMore() {
        this.remoteService.fetchFilteredListPage(this.listId, pageSize, this.listKey);
    }

    @Subscribe
    public void onGroupResponse(GroupResponseEvent resp) {
        // Only responses with command 502 are acted on; all others are ignored.
        if(resp.response.priority == 502) {
            if(resp.response.success) {
                this.loadPosts(false, false, true);
            } else if(this.listener != null) {
                this.listener.onLoadError();
            }
        }

    }

    @Subscribe
    public void onGroupListLoadMoreResponse(GroupLoadMoreResponseEvent event) {
        // On success, the next page is read from the local store, starting after the cursor. A
        // failure ends paging.
        if(event.response.success) {
            this.loadLocalPosts();
        } else {
            this.endOfList = true;
            if(this.listener != null) {
                this.listener.onEndOfList();
            }
        }

    }

    /**
     * Collects the ids of the non-null groups and requests their current state in one fetchGroups
     * call. A null or empty list sends nothing.
     */
    final void syncPostStates(List<AvailableGroup> groups) {
        if(groups != null && groups.size() != 0) {
            ArrayList ids = new ArrayList();

            for(int i = 0; i < groups.size(); ++i) {
                AvailableGroup group = groups.get(i);
                if(group != null) {
                    ids.add(group.getGroupId());
                }
            }

            this.remoteService.fetchGroups(ids, null);
        }

    }

    public interface Listener {
        void onLoadError();

        void onPostsLoaded(List<AvailableGroup> groups, boolean endOfList);

        void onEndOfList();

        void onMorePostsLoaded(List<AvailableGroup> groups, boolean endOfList);
    }
}
