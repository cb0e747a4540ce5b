/*
 * Saves a post and marks it read in every related cached list. The post row is upserted with the
 * refresh flag set. For each related group, a missing group is created and the post is marked in
 * seven time and featured tags under the source group, or under the group itself when no source is
 * given. When the post has an owner, the owner's own lists are marked too and a refresh of user
 * posts is requested.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiPost;

import java.util.ArrayList;
import java.util.Iterator;

class PostSaveTask implements Runnable {
    final CoreDataController store;
    final ApiPost post;
    final String sourceGroupId;

    PostSaveTask(CoreDataController store, ApiPost post, String sourceGroupId) {
        this.store = store;
        this.post = post;
        this.sourceGroupId = sourceGroupId;
    }

    @Override
    public void run() {
        PostItem2 existing = this.store.getPost(this.post.id);
        PostItem2 p = this.store.fillPostFromApiPost(this.post, existing, true);
        if (existing != null) {
            this.store.daoSession.getPostDao().update(p);
        } else {
            this.store.daoSession.getPostDao().insert(p);
        }
        if (this.post.groups != null && this.post.groups.size() > 0) {
            for (ApiPost.ApiPostRelatedGroup g : this.post.groups) {
                if (this.store.getGroup(g.id) == null) {
                    AvailableGroup ag = CoreDataController.initGroup(null, g.id, g.title, false);
                    this.store.daoSession.getGroupItemDao().insert(ag);
                }
                // An empty source group id means each related group's own id is used. For example,
                // with no source and groups A and B, the seven tags are marked under A and again
                // under B, which is 14 calls.
                String _groupId = this.sourceGroupId;
                if (TextUtils.isEmpty(_groupId)) {
                    _groupId = g.id;
                }
                // The same seven tags are built for every group, in a fixed order.
                ArrayList<String> tagList = new ArrayList<>();
                tagList.add("last_24_hours");
                tagList.add("last_3d");
                tagList.add("last_7d");
                tagList.add("last_30d");
                tagList.add("time");
                tagList.add("featured_reply_time");
                tagList.add("featured_live");

                Iterator<String> iterator = tagList.iterator();
                while (iterator.hasNext()) {
                    this.store.markPostReadLocal(_groupId, iterator.next(), p);
                }
                // The owner's wall list is touched only for the group that is currently open.
                if (this.post.owner != null && TextUtils.equals(g.id, this.store.getCurrentGroupId())) {
                    this.store.markPostReadLocal(CoreDataController.buildPostsKeyWithoutUser(this.post.owner.id, "wall_created_at"), "", p);
                }
            }
            // Reached only when the post has at least one group. It marks seven owner lists, which
            // differ from the group tags by using all_created_at in place of featured_reply_time.
            if (this.post.owner != null) {
                this.store.markPostReadLocal(CoreDataController.buildPostsKeyWithoutUser(this.post.owner.id, "last_24_hours"), "", p);
                this.store.markPostReadLocal(CoreDataController.buildPostsKeyWithoutUser(this.post.owner.id, "last_3d"), "", p);
                this.store.markPostReadLocal(CoreDataController.buildPostsKeyWithoutUser(this.post.owner.id, "last_7d"), "", p);
                this.store.markPostReadLocal(CoreDataController.buildPostsKeyWithoutUser(this.post.owner.id, "last_30d"), "", p);
                this.store.markPostReadLocal(CoreDataController.buildPostsKeyWithoutUser(this.post.owner.id, "time"), "", p);
                this.store.markPostReadLocal(CoreDataController.buildPostsKeyWithoutUser(this.post.owner.id, "all_created_at"), "", p);
                this.store.markPostReadLocal(CoreDataController.buildPostsKeyWithoutUser(this.post.owner.id, "featured_live"), "", p);
                // Requests that the user post lists reload later through the same pending-refresh
                // flag that onDbReset sets.
                AppCore.getInstance().getApiClient().setPendingRefreshUserPosts(true);
            }
        }
    }
}
