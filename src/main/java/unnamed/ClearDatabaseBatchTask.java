/*
 * Base class for cleanup tasks that delete database rows in bounded batches. execute runs
 * onPrepare, then canStart, then processBatch in a loop, and finishes with logProgress. Subclasses
 * override these hooks. The defaults do nothing, allow the start and report zero rows, so the
 * default loop runs once. An exception from any hook is caught and logged only in debug, and
 * logProgress is then skipped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public abstract class ClearDatabaseBatchTask extends ContextTask {
    /**
     * The constructor always overwrites these initial values.
     */
    private int batchSize = 100;
    private int batchMaxCount = 5;
    private String taskName;

    public ClearDatabaseBatchTask(String taskName, int batchSize, int batchMaxCount) {
        this.taskName = taskName;
        this.batchSize = batchSize;
        this.batchMaxCount = batchMaxCount;
    }

    protected SessionManager getPostManager() {
        return AppCore.getInstance().getSessionManager();
    }

    protected NetworkConfig getDebugConfig() {
        return AppCore.getInstance().getPreferences();
    }

    protected CoreDataController getGroupRepository() {
        return AppCore.getInstance().getRequestManager();
    }

    protected AocSettings getStatusRepository() {
        return AppCore.getInstance().getApiClient();
    }

    protected ApiLogger getLogger() {
        return AppCore.getInstance().getApiLogger();
    }

    protected String getTaskName() {
        // A null or empty name falls back to "ClearDataBaseTask".
        return TextUtils.isEmpty(taskName) ? "ClearDataBaseTask" : taskName;
    }

    protected void onPrepare() {

    }

    protected boolean canStart() {
        return true;
    }

    protected int processBatch(int batchSize) {
        return 0;
    }

    protected void logProgress(int totalCount, int updateCount, int batchSize) {
        if (getDebugConfig().debugEnabled) {
            Log.d("ClearDataBaseTask", "run() totalCount=" + totalCount + ", lastUpdateCount=" + updateCount + ", batchSize=" + batchSize);
        }
        // This goes to the API logger on every call, whether debug is on or off.
        getLogger().log("DB", getTaskName(), "totalCount=" + totalCount + ", lastUpdateCount=" + updateCount + ", batchSize=" + batchSize);
    }

    @Override
    protected void execute(Context ctx) {
        try {
            onPrepare();
            boolean canStart = canStart();
            if (getDebugConfig().debugEnabled) {
                Log.d(getTaskName(), "run() batchSize=" + batchSize + ", batchMaxCount=" + batchMaxCount + ", canStart=" + canStart);
            }

            // Seeding lastUpdateCount with batchSize makes the first batch run whenever
            // batchMaxCount is at least 1.
            int lastUpdateCount = batchSize;
            int batchCount = 0;
            int totalCount = 0;
            if (canStart) {
                // keep going while batches come back full, up to batchMaxCount batches
                while (++batchCount <= batchMaxCount && lastUpdateCount >= batchSize) {
                    // Example with batchSize 100 and batchMaxCount 5: returns of 100, 100 and 40
                    // stop after the third batch with totalCount 240, while five full batches stop
                    // at 500. With batchSize 0, lastUpdateCount never drops below it for
                    // non-negative returns, so every allowed batch runs.
                    lastUpdateCount = processBatch(batchSize);
                    if (getDebugConfig().debugEnabled) {
                        Log.d(getTaskName(), "run() batchSize=" + batchSize + ", batchIndex=" + batchCount + "/" + batchMaxCount + ", updateCount=" + lastUpdateCount);
                    }
                    totalCount += lastUpdateCount;
                }

                // If batchMaxCount is 0, this runs with totalCount 0 and lastUpdateCount still
                // equal to batchSize.
                logProgress(totalCount, lastUpdateCount, batchSize);
            }
        } catch (Exception e) {
            if (getDebugConfig().debugEnabled) {
                Log.e("ClearDataBaseTask", "" + e);
            }
        }
    }
}
