/*
 * Applies a search request to GroupSearchPresenter on the main thread. It stores the text trimmed,
 * with null turned into empty. Empty text clears both lists and shows recent searches instead. A
 * reset request clears both lists and both loaded flags and starts a local search capped at 5
 * groups. A remote request whose text has at least 2 characters asks the tracker for up to 10
 * groups. The reset and remote steps are independent, so "ab" with both flags set starts both
 * searches.
 */
package unnamed;

import android.text.TextUtils;

class GroupSearchTextUpdater implements Runnable {
    final GroupSearchPresenter group;
    final SearchRequestEvent query;

    GroupSearchTextUpdater(GroupSearchPresenter group, SearchRequestEvent query) {
        this.query = query;
        this.group = group;
    }

    @Override
    public void run() {
        group.searchText = query.text;
        group.searchText = group.searchText == null ? "" : group.searchText.trim();

        // reset results before search
        if (TextUtils.isEmpty(group.searchText)) {
            // Each list is cleared under its own lock because GroupLocalSearchTask appends to
            // localResults off the main thread.
            if (group.localResults != null) {
                synchronized (group.localResults) {
                    group.localResults.clear();
                }
            }
            if (group.remoteResults != null) {
                synchronized (group.remoteResults) {
                    group.remoteResults.clear();
                }
            }

            // Returning here means empty text never starts a search.
            group.loadRecentSearches();
            return;
        }

        if (query.resetResults) {
            if (group.localResults != null) {
                synchronized (group.localResults) {
                    group.localResults.clear();
                }
            }
            if (group.remoteResults != null) {
                synchronized (group.remoteResults) {
                    group.remoteResults.clear();
                }
            }

            group.localLoaded = false;
            group.remoteLoaded = false;

            // start local search
            group.startLocalSearch(group.searchText, 5);
        }

        // start search if requested
        if (query.remoteSearch && group.searchText.length() >= 2) {
            // This is reset again because a remote-only request skips the reset block above, so
            // the merge shows the loading state until the answer arrives.
            group.remoteLoaded = false;
            group.tracker.searchItems(
                    "GROUP_SEARCH",
                    group.searchText,
                    10,
                    true,
                    group.adapter.getQuery()
            );
        }
    }
}
