/*
 * Picks a cleanup task by the intent's "command" int extra. Codes 20002 to 20005 map to the
 * comment, post-location, user and post cleanup tasks. Any other value, including a missing extra
 * read as -1, falls to the default branch and builds a ClearCacheTask from the same intent.
 */
package unnamed;

import android.content.Intent;

import com.lordelio.android.group.core.worker.service.ClearCacheTaskService;

public class ClearCacheTaskFactory extends TaskFactory {
    final ClearCacheTaskService service;

    public ClearCacheTaskFactory(ClearCacheTaskService service) {
        this.service = service;
    }

    @Override
    public ContextTask create(Intent intent) {
        ContextTask task = null;
        // The intent must not be null, because its extra is read before any branch is chosen.
        switch (intent.getIntExtra("command", -1)) {
            default:
                task = new ClearCacheTask(intent);
                break;

            case 20002:
                task = new ClearCommentDataTask();
                break;

            case 20003:
                task = new ClearPostLocationDataTask();
                break;

            case 20004:
                task = new ClearUserDataTask();
                break;

            case 20005:
                task = new ClearPostDataTask();
                break;

        }

        return task;
    }
}
