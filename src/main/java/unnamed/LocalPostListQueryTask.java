/*
 * Reads the next page of a PostListPager's stored group list on a background thread and passes it
 * to the pager's listener on the UI thread. The read updates the pager's fields in place: it
 * clears pendingLocalLoad, sets endOfList, and moves the cursor to the last item read.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LocalPostListQueryTask extends AsyncTask {
    final PostListPager owner;

    LocalPostListQueryTask(PostListPager owner) {
        this.owner = owner;
    }

    protected Object doInBackground(Object ... params) {
        return this.queryLocalPosts((Void[])params);
    }

    protected void onPostExecute(Object result) {
        this.deliverLocalPosts((List) result);
    }

    protected List<AvailableGroup> queryLocalPosts(Void ... params) {
        // This is cleared at the start of the read, which lets loadMore issue another request
        // after this one begins.
        owner.pendingLocalLoad = false;
        GroupCategory2 groupList = owner.repository.getGroupList(owner.listId);
        // The end of the list is reached only when a stored list exists and is not enabled. A
        // missing list leaves more pages possible.
        owner.endOfList = groupList != null && !groupList.isEnabled().booleanValue();
        ArrayList groups = new ArrayList();
        List items = owner.repository.getGroupListItems(owner.listId, owner.pageSize, owner.cursor);
        if(items != null) {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                GroupListItem item = (GroupListItem)iterator.next();
                groups.add(item.getGroup());
                // After the loop, the cursor holds the id of the last item, and the next page
                // starts from there. An empty page leaves the cursor unchanged.
                owner.cursor = item.getId();
            }
        } else {
            // A null result from the repository is passed on as null instead of an empty list.
            groups = null;
        }

        return groups;
    }

    protected void deliverLocalPosts(List<AvailableGroup> groups) {
        if(owner.listener != null) {
            owner.listener.onMorePostsLoaded(groups, owner.endOfList);
        }

        // syncPostStates does nothing for a null or empty list.
        owner.syncPostStates(groups);
    }
}
