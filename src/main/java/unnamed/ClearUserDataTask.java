/*
 * Removes users older than an age window in up to two batches of 100. It passes the signed-in
 * user's id, when there is one, as an exclusion to removeOldUsers.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

public class ClearUserDataTask extends ClearDatabaseBatchTask {
    public ClearUserDataTask() {
        super("ClearUserDataTask", 100, 2);
    }

    @Override
    protected int processBatch(int batchSize) {
        // 20 minutes in debug mode, one week otherwise
        int periodSeconds = getDebugConfig().debugEnabled ? 60 * 20 : 60 * 60 * 24 * 7;
        // The list is rebuilt on every batch. It stays empty when getUser returns null.
        ArrayList<String> excludedIds = new ArrayList<String>();
        if (getPostManager().getUser() != null) {
            excludedIds.add(getPostManager().getUserIdOrNull());
        }

        int updateCount = getGroupRepository().getPostManager().removeOldUsers(periodSeconds, batchSize, excludedIds);
        if (getDebugConfig().debugEnabled) {
            Log.d("ClearUserDataTask", "process() periodSeconds=" + periodSeconds + ", batchSize=" + batchSize + ", count=" + updateCount);
        }

        return updateCount;
    }
}
