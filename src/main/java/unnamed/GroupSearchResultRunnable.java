/*
 * Runs on the main thread with a remote GroupSearchResultEvent. It replaces the presenter's remote
 * results with PostItems for the returned groups, marks the remote side loaded and schedules a
 * merge. An answer that arrives while the search text is empty is dropped, so a late response
 * cannot refill a cleared search.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.otto.GroupSearchResultEvent;

class GroupSearchResultRunnable implements Runnable {
    final GroupSearchPresenter group;
    final GroupSearchResultEvent event;

    GroupSearchResultRunnable(GroupSearchPresenter group, GroupSearchResultEvent event) {
        this.group = group;
        this.event = event;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(group.searchText)) {
            // no search text, ignore
            return;
        }

        synchronized (group.remoteResults) {
            if (group.remoteResults != null)
                group.remoteResults.clear();

            // add search results from server
            if (event.groups != null && event.groups.length > 0) {
                for (int i = 0; i < event.groups.length; i++) {
                    // Each returned id is looked up through the API service, and ids it cannot
                    // resolve are skipped, so the order follows the event's array.
                    AvailableGroup result = group.getApiService().getGroup(event.groups[i].id);
                    if (result != null) {
                        PostItem item = PostItem.getOrCreate(result);
                        group.remoteResults.add(item);
                    }
                }
            }
        }

        // This is set even when the event has no groups, so the merge shows the empty message
        // rather than the loading state.
        group.remoteLoaded = true;
        group.mergeAndShowResults();
    }
}
