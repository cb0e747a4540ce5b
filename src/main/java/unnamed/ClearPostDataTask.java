/*
 * Deletes posts older than an age window, at most two batches of 100 per run, through the
 * controller returned by getGroupRepository.
 */
package unnamed;

import android.util.Log;

public class ClearPostDataTask extends ClearDatabaseBatchTask {
    public ClearPostDataTask() {
        super("ClearPostDataTask", 100, 2);
    }

    @Override
    protected int processBatch(int batchSize) {
        // 20 minutes in debug mode, one week otherwise
        int periodSeconds = getDebugConfig().debugEnabled ? 60 * 20 : 60 * 60 * 24 * 7;
        // The window is 1,200 seconds in debug and 604,800 otherwise. The returned count decides
        // whether the base loop asks for another batch.
        int updateCount = getGroupRepository().deleteOldPostsByAge(periodSeconds, batchSize);
        if (getDebugConfig().debugEnabled) {
            Log.d("ClearPostDataTask", "process() periodSeconds=" + periodSeconds + ", batchSize=" + batchSize + ", count=" + updateCount);
        }

        return updateCount;
    }
}
