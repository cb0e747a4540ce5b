/*
 * Deletes old posts in up to five batches of 100. It runs only while the API client's posts
 * clean-up status is nonzero, and it resets that status to 0 once a batch comes back short.
 */
package unnamed;

import android.util.Log;

public class ClearPostLocationDataTask extends ClearDatabaseBatchTask {
    public ClearPostLocationDataTask() {
        super("ClearPostLocationDataTask", 100, 5);
    }

    @Override
    protected boolean canStart() {
        int cleanUpStatus = getStatusRepository().getPostsCleanUpStatus();
        if (getDebugConfig().debugEnabled) {
            Log.d("ClearPostLocationDataTask", "cleanUpStatus=" + cleanUpStatus);
        }

        // A zero status makes execute skip both the batches and logProgress.
        return cleanUpStatus != 0;
    }

    @Override
    protected int processBatch(int batchSize) {
        return getGroupRepository().deleteOldPosts(batchSize);
    }

    @Override
    protected void logProgress(int totalCount, int updateCount, int batchSize) {
        super.logProgress(totalCount, updateCount, batchSize);
        // a short last batch means everything is cleaned up
        if (updateCount < batchSize) {
            // If all five batches are full (500 rows), the status stays set and the next run
            // carries on deleting.
            getStatusRepository().setPostsCleanUpStatus(0);
        }
    }
}
