/*
 * Searches groups for the query on a background executor and wraps each non-null group as a
 * PostItem in the presenter's localResults. It then marks the local side loaded, and onPostExecute
 * asks the presenter on the main thread to merge and show results. Items are appended, so
 * GroupSearchTextUpdater clears the list before starting this task.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

class GroupLocalSearchTask extends AsyncTask<Void, Void, Void> {
    final GroupSearchPresenter group;
    final String query;
    final int limit;

    GroupLocalSearchTask(GroupSearchPresenter group, String query, int limit) {
        this.group = group;
        this.query = query;
        this.limit = limit;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<AvailableGroup> pool = group.getApiService().getGroupManager().searchGroups(query, limit);
        // The list is locked because GroupSearchMergeRunnable reads it on the main thread while
        // this runs in the background.
        synchronized (group.localResults) {
            for (AvailableGroup item : pool) {
                if (item != null) {
                    PostItem postItem = PostItem.getOrCreate(item);
                    group.localResults.add(postItem);
                }
            }
        }
        group.localLoaded = true;
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        group.mergeAndShowResults();
    }
}
