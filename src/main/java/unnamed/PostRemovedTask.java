/*
 * Runnable, posted to the main looper by PostDataCallback, that announces a PostRemovedEvent for
 * the given id on the global bus.
 */
package unnamed;

import com.lordelio.android.chat.otto.post.PostRemovedEvent;

class PostRemovedTask implements Runnable {
    final PostDataCallback owner;
    final String postId;

    PostRemovedTask(PostDataCallback owner, String postId) {
        this.owner = owner;
        this.postId = postId;
    }

    @Override
    public void run() {
        EventBus2.post(new PostRemovedEvent(postId));
    }
}
