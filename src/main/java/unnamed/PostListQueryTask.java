/*
 * Reads the first page of a PostListPager's stored group list on a background thread and delivers
 * it to the listener on the UI thread. The read resets the pager's cursor and endOfList. The flags
 * passed to the constructor decide whether a remote refresh follows, whether the listener sees the
 * real endOfList, and whether group states are synced.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PostListQueryTask extends AsyncTask {
    final PostListPager owner;
    final boolean refreshIfEmpty;
    final boolean refreshAfterLoad;
    final boolean notifyListener;

    PostListQueryTask(PostListPager owner, boolean refreshIfEmpty, boolean refreshAfterLoad, boolean notifyListener) {
        this.owner = owner;
        this.refreshIfEmpty = refreshIfEmpty;
        this.refreshAfterLoad = refreshAfterLoad;
        this.notifyListener = notifyListener;
    }

    protected Object doInBackground(Object[] params) {
        return this.queryPosts((Void[])params);
    }

    protected void onPostExecute(Object result) {
        this.deliverPosts((List)result);
    }

    protected List<AvailableGroup> queryPosts(Void... params) {
        boolean fallback = false;
        owner.pendingLocalLoad = false;
        // Only a load that notifies the listener counts as completing a pending remote refresh, so
        // resumePending will not repeat it.
        if(this.notifyListener) {
            owner.pendingRemoteLoad = false;
        }

        Object groups = new ArrayList();
        GroupCategory2 groupList = owner.repository.getGroupList(owner.listId);
        owner.endOfList = groupList != null && !groupList.isEnabled().booleanValue()?true:fallback;
        // Always reads from offset 0. The cursor then ends at the last item's id, so a later
        // LocalPostListQueryTask continues after this page.
        List items = owner.repository.getGroupListItems(owner.listId, owner.pageSize, 0L);
        if(items != null) {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                GroupListItem item = (GroupListItem)iterator.next();
                ((List)groups).add(item.getGroup());
                owner.cursor = item.getId();
            }
        } else {
            // A null result from the repository is delivered as null, and deliverPosts then does
            // nothing.
            groups = null;
        }

        return (List<AvailableGroup>) groups;
    }

    protected void deliverPosts(List<AvailableGroup> groups) {
        if(groups != null) {
            boolean refreshed = false;
            // An empty page with refreshIfEmpty asks the server for the list. Setting refreshed
            // stops refreshAfterLoad from sending a second request.
            if(groups.size() == 0 && this.refreshIfEmpty) {
                refreshed = true;
                owner.requestRemoteRefresh();
            }

            if(owner.listener != null) {
                // Without notifyListener, the listener is always told that more may follow,
                // whatever endOfList holds.
                if(this.notifyListener) {
                    owner.listener.onPostsLoaded(groups, owner.endOfList);
                } else {
                    owner.listener.onPostsLoaded(groups, false);
                }
            }

            if(!refreshed && this.refreshAfterLoad) {
                owner.requestRemoteRefresh();
            }

            // Group states are synced only for loads that notify the listener.
            if(this.notifyListener) {
                owner.syncPostStates(groups);
            }
        }

    }
}
