/*
 * Saves a single post from the server and links it to its groups. The post row is updated if it
 * already exists and inserted otherwise. Each related group missing locally is created as a
 * placeholder, and the post is then recorded under that group id with the tag new.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPost;

class PostInsertTask implements Runnable {
    final CoreDataController store;
    final ApiPost post;
    final boolean isRefresh;

    PostInsertTask(CoreDataController store, ApiPost post, boolean isRefresh) {
        this.store = store;
        this.post = post;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        PostItem2 existing = this.store.getPost(this.post.id);
        // isRefresh is passed to fillPostFromApiPost, which merges the server post into the
        // existing row when there is one.
        PostItem2 p = this.store.fillPostFromApiPost(this.post, existing, this.isRefresh);
        if (existing != null) {
            this.store.daoSession.getPostDao().update(p);
        } else {
            this.store.daoSession.getPostDao().insert(p);
        }
        if (this.post.groups != null && this.post.groups.size() > 0) {
            for (ApiPost.ApiPostRelatedGroup g : this.post.groups) {
                // A missing group gets a minimal row built from only its id and title, so the
                // record written below refers to a stored group.
                if (this.store.getGroup(g.id) == null) {
                    AvailableGroup ag = CoreDataController.initGroup(null, g.id, g.title, false);
                    this.store.daoSession.getGroupItemDao().insert(ag);
                }
                store.updatePostRecord(g.id, "new", p);
            }
        }
    }
}
