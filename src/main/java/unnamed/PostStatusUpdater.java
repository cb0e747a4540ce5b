/*
 * Applies a post status response on a worker thread. It loads all referenced posts in one
 * queryPostsById call, then saves each stat through savePostStatus, which inserts any post not
 * found. Each save passes the current time in seconds and isNew false.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;

import java.util.ArrayList;
import java.util.HashMap;

class PostStatusUpdater implements Runnable {
    final PostRepository repository;
    final ApiPostStatusResponse response;

    PostStatusUpdater(PostRepository repository, ApiPostStatusResponse response) {
        this.repository = repository;
        this.response = response;
    }

    @Override
    public void run() {
        ArrayList<String> ids = new ArrayList<>();
        for (ApiPostStatusResponse.ApiPostStatData stat : response.data.posts) {
            ids.add(stat.id);
        }

        HashMap<String, PostItem2> posts = repository.queryPostsById(ids);

        for (ApiPostStatusResponse.ApiPostStatData stat : response.data.posts) {
            PostItem2 post = posts.get(stat.id);
            repository.savePostStatus(stat, (int)(Clock.now() / 1000L), false, post);
        }
    }
}
