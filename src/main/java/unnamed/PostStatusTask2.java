/*
 * Applies a batch of post statistics from the server. It collects the post ids, loads the matching
 * local posts in one query, and passes each stat with its post and the current time in epoch
 * seconds to updatePostStatDataForPost.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;

import java.util.ArrayList;
import java.util.HashMap;

class PostStatusTask2 implements Runnable {
    final CoreDataController store;
    final ApiPostStatusResponse response;

    PostStatusTask2(CoreDataController store, ApiPostStatusResponse response) {
        this.store = store;
        this.response = response;
    }

    @Override
    public void run() {
        ArrayList<String> postIds = new ArrayList<>();
        for (ApiPostStatusResponse.ApiPostStatData post : response.data.posts) {
            postIds.add(post.id);
        }
        // One query for all ids, instead of one lookup per stat.
        HashMap<String, PostItem2> posts = store.getPostsByIds(postIds);
        for (ApiPostStatusResponse.ApiPostStatData apiStat : response.data.posts) {
            PostItem2 post = posts.get(apiStat.id);
            // A stat whose post is not stored locally is passed with a null post. Every stat in a
            // batch gets the same kind of timestamp, the time of this call in seconds.
            store.updatePostStatDataForPost(apiStat, (int) (Clock.currentTimeMillis() / 1000), false, post);
        }
    }
}
