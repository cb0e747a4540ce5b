/*
 * Applies a SelfPostListTask2 response to the local store; that task hands it to runOnDbThread. It
 * records has_next and next_offset in the read status for the task's listKey4 with an empty sort.
 * On refresh it also resets the list status and record flag, and it then saves the posts. All of
 * this runs inside a profiler section keyed by the task's log tracker key.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;

class SelfPostListResultRunnable implements Runnable{
    final SelfPostListTask2 task;
    final ApiResponse response;

    SelfPostListResultRunnable(SelfPostListTask2 task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        Clock.now();
        task.getProfiler().begin(task.getLogTrackerKey());
        ApiUserPostListResponse r = (ApiUserPostListResponse) this.response;

        // An unsuccessful response returns before any store write.
        if (!response.isSuccess()) {
            return;
        }

        ApiPostDetailResponse.Data data = r.data;

        UserProfile profile = task.getDataManager().getReadStatus(task.listKey4, "");
        profile.setOnline(data.has_next);
        profile.setLocation(data.next_offset);
        task.getDataManager().saveReadStatus(profile);

        // On refresh, the list status is set to 0 and its record flag to true before the posts are
        // saved.
        if (task.refresh) {
            task.getDataManager().setPostLocalStatus(task.listKey4, "", 0);
            task.getDataManager().setPostRecordFlag(task.listKey4, "", true);
        }

        task.getDataManager().savePosts(task.listKey4, "", data.posts, true, task.getProfiler());

        task.getProfiler().end(task.getLogTrackerKey());
    }
}
