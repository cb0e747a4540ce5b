/*
 * Runs through runOnDbThread to store a multi-group post list reply for a PostListTask2. For each
 * returned group it saves the group, removes it from pendingIds, stores its paging state and saves
 * its posts. On anything but a load-more, it first clears the feed unless previous items are kept,
 * and prunes read posts. Groups that were requested but did not come back are then removed from
 * local data.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;

import java.util.ArrayList;

class PostListTaskProcessor implements Runnable {
    final PostListTask2 task;
    final ApiResponse response;
    PostListTaskProcessor(PostListTask2 itask, ApiResponse iresponse) {
        task = itask;
        response = iresponse;
    }

    @Override
    public void run() {
        Clock.currentTimeMillis();
        task.getProfiler().begin("PostListTask::onProcess()");

        ApiPostListResponse data = (ApiPostListResponse) response;
        for (ApiPostListResponse.ApiGroupData gData : data.data.groups) {
            task.getDataManager().saveGroup(gData);

            // Groups that came back are no longer pending
            task.pendingIds.remove(gData.id);

            UserProfile pp = task.getDataManager().getReadStatus(gData.id, task.feedKey);

            // The has_next flag and offset replace the stored ones. lastSeenAt is the time
            // shouldFetch measures the cache period from.
            pp.setOnline(gData.has_next);
            pp.setLocation(gData.next_offset);
            pp.setBio("");
            pp.setLastSeenAt(Clock.currentTimeMillis());

            // Only a 201 refresh records whether it was a preload.
            if (task.listType == 201) {
                pp.setFollowed(task.preloadCall == true);
            }

            task.getDataManager().saveReadStatus(pp);

            ArrayList<String> newPostIds = null;
            // On anything but a load-more, the returned ids are passed to deleteReadPosts. The
            // feed is cleared first unless keepPrevious is set, so this page replaces the older
            // cached items.
            if (task.listType != 202) {
                newPostIds = new ArrayList<String>();
                if (gData.posts != null) {
                    for (ApiPost post : gData.posts) {
                        newPostIds.add(post.id);
                    }
                }

                if (!task.keepPrevious) {
                    task.getDataManager().getPostCache().clearFeed(gData.id, task.feedKey);
                }

                task.getDataManager().setPostLocalStatus(gData.id, task.feedKey, -2);
                task.getDataManager().deleteReadPosts(gData.id, task.feedKey, newPostIds);
            }

            task.getDataManager().savePosts(gData.id, task.feedKey, gData.posts, true, task.getProfiler());
        }

        // Runs after every returned id was removed, so only groups missing from the reply are
        // deleted.
        for (String groupId : task.pendingIds) {
            task.getDataManager().removeGroup(groupId);
        }

        task.getProfiler().end("PostListTask::onProcess()");
    }
}
