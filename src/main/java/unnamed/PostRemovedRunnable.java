package unnamed;

import com.lordelio.android.chat.otto.post.PostRemovedEvent;

/**
 * When run, sends a PostRemovedEvent on the bus for the given post id.
 */
class PostRemovedRunnable implements Runnable {
    final CommentListViewCallback owner;
    final String postId;

    PostRemovedRunnable(CommentListViewCallback commentlistviewcallback, String s) {
        owner = commentlistviewcallback; postId = s;
    }

    @Override
    public void run() {
        EventBus2.post(new PostRemovedEvent(postId));
    }

}
