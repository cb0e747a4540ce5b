/*
 * Writes a page of server posts into the list given by key and tag. The posts and their existing
 * list records are loaded in two batch queries. Each post is then upserted, missing groups are
 * created once each, and each post's list record is upserted with the prefetched record.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPost;

import java.util.ArrayList;
import java.util.HashMap;

class ReplacePostsTask implements Runnable {
    final CoreDataController store;
    final String key;
    final String tag;
    final TraceLogger tracer;
    final ApiPost[] posts;
    final boolean isFromNetwork;

    ReplacePostsTask(CoreDataController store, String key, String tag, TraceLogger tracer, ApiPost[] posts, boolean isFromNetwork) {
        this.store = store;
        this.key = key;
        this.tag = tag;
        this.tracer = tracer;
        this.posts = posts;
        this.isFromNetwork = isFromNetwork;
    }

    @Override
    public void run() {
        Clock.currentTimeMillis();
        // The tracer is optional and brackets the whole write under the label replacePosts().
        if (this.tracer != null) {
            this.tracer.begin("replacePosts()");
        }
        ArrayList<String> postIds = new ArrayList<>();
        for (ApiPost post : this.posts) {
            postIds.add(post.id);
        }
        // Batch-loads the posts already stored, keyed by post id, for the existing-or-new check
        // below.
        HashMap<String, PostItem2> posts = this.store.getPostsByIds(postIds);
        HashMap<String, AvailableGroup> groupMap = new HashMap<>();
        // Prefetches the existing list records for this key and tag, so that no query per post is
        // needed inside the loop.
        HashMap<String, PostListItem> recordMap = this.store.getPostRecords(this.key, this.tag, postIds);
        int payloadSize = 0;
        for (ApiPost post : this.posts) {
            Clock.currentTimeMillis();
            PostItem2 existing = posts.get(post.id);
            PostItem2 p = this.store.fillPostFromApiPost(post, existing, this.isFromNetwork);

            if (existing != null) {
                this.store.daoSession.getPostDao().update(p);
            } else {
                this.store.daoSession.getPostDao().insert(p);
            }
            // Putting the saved row back means that a repeated id later in the same array finds it
            // as existing and is updated rather than inserted twice.
            posts.put(p.getPostId(), p);
            if (post.groups != null && post.groups.size() > 0) {
                for (ApiPost.ApiPostRelatedGroup g : post.groups) {
                    // groupMap caches groups within this run, so each group id is read from the
                    // database or created at most once.
                    AvailableGroup ag = groupMap.get(g.id);
                    if (ag == null) {
                        ag = this.store.getGroup(g.id);
                    }
                    if (ag == null) {
                        ag = CoreDataController.initGroup(null, g.id, g.title, false);
                        this.store.daoSession.getGroupItemDao().insert(ag);
                    }
                    groupMap.put(g.id, ag);

                }
            }
            payloadSize++;


            // Passes the prefetched record, or null when the post had none in this list.
            store.upsertPostRecord(this.key, this.tag, p, recordMap.get(p.getPostId()), false);
        }
        Clock.currentTimeMillis();
        if (this.tracer != null) {
            this.tracer.end("replacePosts()", null, "DB.REPLACE_POSTS");
        }
    }
}
