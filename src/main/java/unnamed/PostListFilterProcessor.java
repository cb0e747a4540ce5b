/*
 * Runs through the data manager's runOnDbThread to store one page of a filtered post list for a
 * PostListFilterTask2. It writes the paging state into the read-status record under listKey2 with
 * an empty sub-key. On a refresh it flags new posts and clears the cached feed unless previous
 * items are kept. It then saves the posts, timing the whole run with the task's profiler.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;

import java.util.ArrayList;

class PostListFilterProcessor implements Runnable {
    final PostListFilterTask2 task;
    final ApiResponse response;
    PostListFilterProcessor(PostListFilterTask2 itask, ApiResponse iresponse) {
        task = itask;
        response = iresponse;
    }

    @Override
    public void run() {
        Clock.currentTimeMillis();

        task.getProfiler().begin("PostListFilterTask::onProcess()");

        ApiPostDetailResponse data = (ApiPostDetailResponse) response;

        // Process item
        UserProfile readStatus = task.getDataManager().getReadStatus(task.listKey2, "");
        // Paging state lives in the read-status record: has_next in the online flag, next_offset
        // in location, and the task's nextOffset in bio. The task's createRequest reads these back
        // for the next page.
        readStatus.setOnline(data.data.has_next);
        readStatus.setLocation(data.data.next_offset);
        readStatus.setBio(task.nextOffset);
        readStatus.setLastSeenAt(Clock.currentTimeMillis());
        task.getDataManager().saveReadStatus(readStatus);

        if (task.preloadCall2) {
            task.getDataManager().setPostRecordFlag(task.listKey2, "", true);
        }

        // Only a refresh compares the returned ids with the cache. updateNewPostState sets
        // hasNewPosts, and the record's followed flag takes the preload flag.
        if (task.refresh) {
            ArrayList<String> newPostIds = task.extractPostIds(data.data.posts);

            task.hasNewPosts = task.updateNewPostState(readStatus, newPostIds);

            readStatus.setFollowed(task.preloadCall2);
        }

        // Saved a second time because the refresh branch changed the record after the first save.
        task.getDataManager().saveReadStatus(readStatus);

        if (task.refresh) {
            task.getDataManager().setPostLocalStatus(task.listKey2, "", 0);
            if (!task.keepPreviousItems) {
                // Clearing happens before savePosts, so a refresh without keepPreviousItems leaves
                // only this page in the cache.
                task.getDataManager().getPostCache().clearFeed(task.listKey2, "");
            }

            task.getDataManager().setPostRecordFlag(task.listKey2, "", true);
        }

        task.getDataManager().savePosts(task.listKey2, "", data.data.posts, true, task.getProfiler());

        task.getProfiler().end("PostListFilterTask::onProcess()");
    }
}
