/*
 * Writes a collection post-list response into local storage on the database thread, one collection
 * at a time, inside a profiler section. The list's read-status record holds the paging state.
 * has_next is stored in the online flag and next_offset in the location, and
 * CollectionPostListTask.createRequest reads them back as the next offset. On refresh it also
 * works out whether new posts arrived, resets the list's local status and, unless keepPrevious is
 * set, clears the cached feed before the new posts are saved.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiCollectionPostListResponse;

class CollectionPostListProcessor implements Runnable {
    final CollectionPostListTask task;
    final ApiCollectionPostListResponse response;

    CollectionPostListProcessor(CollectionPostListTask task, ApiCollectionPostListResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        this.task.getProfiler().begin("CollectionPostListTask::onProcess()");
        for (int i = 0; i < this.response.data.collections.length; i++) {
            ApiCollectionPostListResponse.ApiCollectionData tmpData = this.response.data.collections[i];
            // The record is looked up by setKey with an empty second key, the same pair the task
            // uses when it builds the request.
            UserProfile listSet = this.task.getDataManager().getReadStatus(this.task.setKey, "");


            listSet.setOnline(tmpData.has_next);
            listSet.setLocation(tmpData.next_offset);
            listSet.setLastSeenAt(Long.valueOf(Clock.currentTimeMillis()));

            if (this.task.isPreloadCall) {
                this.task.getDataManager().setPostRecordFlag(this.task.setKey, "", true);
            }

            if (this.task.refresh) {
                // Computed from the old record before saveReadStatus overwrites it, so the
                // comparison is against the previous state of the list.
                this.task.hasNewPosts = this.task.updateNewPostState(listSet, this.task.extractPostIds(tmpData.posts));
                listSet.setFollowed(this.task.isPreloadCall);
            }

            this.task.getDataManager().saveReadStatus(listSet);

            if (this.task.refresh) {
                this.task.getDataManager().setPostLocalStatus(this.task.setKey, "", 0);
                if (!this.task.keepPrevious) {
                    // Clearing happens before savePosts, so a refresh without keepPrevious leaves
                    // only this response's posts in the feed.
                    this.task.getDataManager().getPostCache().clearFeed(this.task.setKey, "");
                }
            }

            if (this.task.refresh) {
                this.task.getDataManager().setPostRecordFlag(this.task.setKey, "", true);
            }

            // Process new posts
            this.task.getDataManager().savePosts(this.task.setKey, "", tmpData.posts, true, this.task.getProfiler());
        }
        this.task.getProfiler().end("CollectionPostListTask::onProcess()");
    }
}
