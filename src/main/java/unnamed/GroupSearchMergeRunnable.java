/*
 * Runs on the main thread to combine the presenter's local and remote group results and decide
 * what the results area shows. Local items come first, and a remote item is added only when its
 * link is not yet in the set, so a group found both ways appears once.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

class GroupSearchMergeRunnable implements Runnable {
    final GroupSearchPresenter group;

    GroupSearchMergeRunnable(GroupSearchPresenter group) {
        this.group = group;
    }

    @Override
    public void run() {
        ArrayList<PostItem> mergedResults = new ArrayList<>();
        HashSet<String> localKeys = new HashSet<>();

        synchronized (group.localResults) {
            for (PostItem item : group.localResults) {
                mergedResults.add(item);
                localKeys.add(item.getLink());
            }
        }

        synchronized (group.remoteResults) {
            for (PostItem item : group.remoteResults) {
                // Each added remote link also goes into the set, so repeats within remoteResults
                // are dropped as well.
                if (!localKeys.contains(item.getLink())) {
                    mergedResults.add(item);
                    localKeys.add(item.getLink());
                }
            }
        }

        localKeys.clear();

        // With nothing merged, three cases follow. If the remote answer has arrived, the empty
        // message shows. If the text is under 2 characters, which never starts a remote search,
        // the empty message also shows. Otherwise showNoResults shows the loading state.
        if (mergedResults.size() > 0) {
            group.adapter.setItems(group.excludeHidden(mergedResults));
            group.resultHandler.showListAndClear();

            // The search text is tracked every time a non-empty merge is shown.
            group.getTracker().trackEvent("GroupCounter", "Search", group.searchText);
        } else if (group.remoteLoaded) {
            group.resultHandler.showEmptyMessage(group.searchText);
        } else if (TextUtils.isEmpty(group.searchText) || group.searchText.length() < 2) {
            group.resultHandler.showEmptyMessage(group.searchText);
        } else {
            group.resultHandler.showNoResults();
        }
    }
}
