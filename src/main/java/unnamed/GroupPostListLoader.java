/*
 * Loads a group's post list and handles its refresh and load-more replies from the bus. The list
 * type and key come from the saved bundle at construction. A refresh reply either stops with an
 * error code, forces a refresh after a failure, or refreshes from remote with the reply's extras
 * and announces GroupInfoAvailableEvent for the list key. Two methods join or leave a group
 * remotely and store its status, 1 or 0, in the repository.
 */
package unnamed;

import android.os.Bundle;

import com.lordelio.android.group.core.otto.response.GroupInfoAvailableEvent;
import com.lordelio.android.group.core.otto.response.PostListLoadMoreResponseEvent;
import com.lordelio.android.group.core.otto.response.PostListRefreshResponseEvent;
import com.squareup.otto.Subscribe;

public class GroupPostListLoader extends PostListLoader2 {

    public GroupPostListLoader(Bundle savedInstanceState, CoreDataController apiClient, GroupApiTaskController uploader, TripleStringCallback httpRequestCallback, PostListView postListView, PostListLoader2.Loader feedOptions, int limit, String listSuffix) {
        super(savedInstanceState, apiClient, uploader, httpRequestCallback, postListView, feedOptions, limit, listSuffix);
        // The bundle's "list_type" and "list_key" replace what the superclass set from listSuffix,
        // so savedInstanceState must not be null here.
        this.listSuffix = savedInstanceState.getString("list_type");
        this.listKey = savedInstanceState.getString("list_key");
    }

    public void setListType(String listType) {
        this.listSuffix = listType;
    }

    public String getListType() {
        return listSuffix;
    }

    public String getListKey() {
        return listKey;
    }

    @Override
    public void markPostHidden(final String groupId) {
        // Nothing is changed locally: only a remote fetch of the group named by groupId is asked
        // for, with an empty second argument.
        this.remoteService.fetchGroupByName(groupId, "");
    }


    /**
     * Joins under this loader's scope, then stores status 1; the return value is that same status.
     */
    public int showCachedList(String resultGroupId) {
        this.remoteService.joinGroup(resultGroupId, scope);
        this.repository.setGroupStatus(resultGroupId, 1);
        return 1;
    }

    /**
     * Leaves under this loader's scope, then stores status 0, which is also returned.
     */
    public int showEmptyList(String resultGroupId) {
        this.remoteService.leaveGroup(resultGroupId, scope);
        this.repository.setGroupStatus(resultGroupId, 0);
        return 0;
    }

    @Override
    @Subscribe
    public void onPostListRefreshResponse(PostListRefreshResponseEvent e) {
        // A successful SetEvent whose items include this list's key ends here with error code 1:
        // no refresh runs and no GroupInfoAvailableEvent is posted.
        if (e.response != null && e.response.success && e.response instanceof SetEvent && ((SetEvent) (e.response)).items.size() > 0 && ((SetEvent) (e.response)).items.contains(this.listKey)) {
            if (this.feedView != null) this.feedView.showErrorCode(1);
            return;
        }

        // A null or failed reply still forces a refresh, but not from remote, before error code 0
        // is shown.
        if (e.response == null || !e.response.success) {
            // Error
            refreshWithOptions(new RefreshOptions().setForceRefresh(true));
            if (feedView != null) feedView.showErrorCode(0);
        } else {
            refreshWithOptions(new RefreshOptions().setFromRemote(true).setForceRefresh(true).setExtraParams(e.response.getExtras()));
            EventBus2.post(new GroupInfoAvailableEvent(this.listKey));
        }
    }

    @Override
    @Subscribe
    public void onPostListLoadMoreResponse(PostListLoadMoreResponseEvent e) {
        super.onPostListLoadMoreResponse(e);
        // Posted after every load-more reply, whatever its outcome, unlike refresh, which posts
        // only on success.
        EventBus2.post(new GroupInfoAvailableEvent(this.listKey));
    }
}
