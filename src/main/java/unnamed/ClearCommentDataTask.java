/*
 * Clears comment data and then preload comment data through the CommentDataManager singleton. Each
 * step is timed, and the time is logged only when debug is enabled. One try block covers both
 * steps, so an exception in the first skips the second. The exception is caught rather than
 * thrown, and it is logged only in debug.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class ClearCommentDataTask extends ContextTask {
    protected NetworkConfig getDebugConfig() {
        return AppCore.getInstance().getPreferences();
    }

    @Override
    protected void execute(Context ctx) {
        try {
            long start = Clock.now();
            CommentDataManager.getInstance().clearCommentData();
            if (getDebugConfig().debugEnabled) {
                Log.i("ClearDataTask", "cleared comment data time=" + Clock.elapsedSince(start));
            }

            start = Clock.now();
            CommentDataManager.getInstance().clearPreloadCommentData();
            if (getDebugConfig().debugEnabled) {
                Log.i("ClearDataTask", "cleared preload comment data time=" + Clock.elapsedSince(start));
            }
        } catch (Exception e) {
            if (getDebugConfig().debugEnabled) {
                Log.e("ClearDataTask", "" + e);
            }
        }
    }
}
