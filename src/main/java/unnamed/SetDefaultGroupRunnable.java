/*
 * Clears the stored all-groups list and replaces it with the response's default group, then
 * records that group's id in the session. AppInfoTask runs it on the database thread.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiAppInfoResponse;
import com.lordelio.android.group.core.model.api.ApiGroup;

class SetDefaultGroupRunnable implements Runnable {
    final AppInfoTask task;
    final ApiAppInfoResponse response;

    SetDefaultGroupRunnable(AppInfoTask appInfoTask, ApiAppInfoResponse apiAppInfoResponse) {
        this.task = appInfoTask;
        this.response = apiAppInfoResponse;
    }

    @Override
    public void run() {
        AppInfoTask task = this.task;
        // The removal runs before the replacement, so the list ends with just the default group,
        // and both calls record to the task's profiler.
        task.getDataManager().removeGroupListByType(CoreDataController.TYPE_GROUP_ALL, task.getProfiler());
        task.getDataManager().replaceGroups(new ApiGroup[]{response.data.default_group}, CoreDataController.TYPE_GROUP_ALL, "", task.getProfiler());

        if (response.data.default_group != null) {
            task.getSession().setDefaultGroupId(response.data.default_group.id);
        }
    }
}
