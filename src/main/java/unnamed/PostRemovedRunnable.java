/*
 * When run, posts a PostRemovedEvent carrying the stored post id to the event bus.
 */
package unnamed;

import com.lordelio.android.chat.otto.post.PostRemovedEvent;

class PostRemovedRunnable implements Runnable {
    final CommentListViewCallback owner;
    final String postId;

    PostRemovedRunnable(CommentListViewCallback callback, String postId) {
        owner = callback; this.postId = postId;
    }

    @Override
    public void run() {
        EventBus2.post(new PostRemovedEvent(postId));
    }

}
