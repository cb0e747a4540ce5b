/*
 * Removes the first post whose id matches from the controller's posts, then notifies both the post
 * adapter and the combined adapter; removePost runs it on the main thread.
 */
package unnamed;

import java.util.Iterator;

class RemovePostRunnable implements Runnable {
    final PostLoaderCallbacks target;
    final String postId;

    RemovePostRunnable(PostLoaderCallbacks target, String postId) {
        this.target = target;
        this.postId = postId;
    }

    @Override
    public void run() {
        boolean removed = false;
        Iterator<FeedItem> it = target.controller.posts.iterator();
        // The loop stops after the first match, so later posts with the same id stay; the adapters
        // are notified even when nothing matched.
        while (it.hasNext() && !removed) {
            FeedItem item = it.next();
            if (postId.equals(item.getPostId())) {
                removed = true;
                it.remove();
            }
        }
        target.controller.postAdapter.notifyDataSetChanged();
        target.controller.concatAdapter.notifyDataSetChanged();
    }
}
