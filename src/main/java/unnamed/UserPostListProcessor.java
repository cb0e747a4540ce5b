/*
 * Stores the reply of a multi-user post list request on the database thread. For each user in a
 * successful reply that matches an entry the task registered, it saves the user's has_next flag
 * and next offset into the read-status record for the entry's group. When refreshing, it clears
 * the task's list first, then saves the posts under the group id. Users without an entry are
 * skipped, and on a successful reply the profiler section opened at the start is closed after the
 * loop.
 */
package unnamed;

import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;

class UserPostListProcessor implements Runnable {

    final UserPostListTask2 task;
    final ApiResponse response;

    UserPostListProcessor(UserPostListTask2 task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    public void run() {
        Clock.now();
        task.getProfiler().begin("UserPostListTask::onProcess()");

        ApiUsersPostListResponse res = (ApiUsersPostListResponse) response;

        if (response.isSuccess()) {
            for (int i = 0; i < res.data.users.size(); i++) {
                ApiUsersPostListResponse.UserPostsData userPostData = res.data.users.get(i);
                // listEntries maps user id to the entry added in the task's createRequest; only
                // those users are stored.
                if (task.listEntries.containsKey(userPostData.id)) {//check list has entry

                    String groupId = task.listEntries.get(userPostData.id).groupId;

                    if (task.getDebugFlags().debugEnabled) {
                        Log.d("UserPostListTask", "postList.data.length: " + userPostData.posts.length);
                    }

                    UserProfile entry = task.getDataManager().getReadStatus(groupId, "");
                    // The read-status record reuses its online flag for has_next and its location
                    // for next_offset. The task reads these back as the offset when loading more.
                    entry.setOnline(userPostData.has_next);//has_next
                    entry.setLocation(userPostData.next_offset);
                    task.getDataManager().saveReadStatus(entry);

                    if (task.getDebugFlags().debugEnabled) {
                        Log.d("UserPostListTask", "onProcess() mListKey=" + groupId);
                    }
                    if (task.getDebugFlags().debugEnabled) {
                        Log.d("UserPostListTask", "onProcess() setHasNext=" + userPostData.has_next);
                    }
                    if (task.getDebugFlags().debugEnabled) {
                        Log.d("UserPostListTask", "onProcess() setNextOffSet=" + userPostData.next_offset);
                    }
                    if (task.getDebugFlags().debugEnabled) {
                        Log.d("UserPostListTask", "onProcess() refresh=" + task.refresh);
                    }
                    if (task.refresh) {
                        if (task.getDebugFlags().debugEnabled) {
                            Log.d("UserPostListTask", "onProcess() refresh removePosts() mListKey=" + groupId);
                        }
                        // On refresh, the list for listKey5 is emptied and flagged before saving,
                        // so the saved posts replace the earlier list rather than extend it.
                        task.getDataManager().getPostCache().deletePostListItems(task.listKey5, "", 0);
                        task.getDataManager().setPostRecordFlag(task.listKey5, "", true);
                    }

                    task.getDataManager().savePosts(groupId, "", userPostData.posts, true, task.getProfiler());
                } else {
                    if (task.getDebugFlags().debugEnabled) {
                        Log.d("UserPostListTask", "user_id=" + userPostData.id + ", doesn't exist, skip");
                    }
                }
            }
            task.getProfiler().end("UserPostListTask::onProcess()");
        }
    }
}
