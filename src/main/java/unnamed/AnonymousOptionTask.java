/*
 * Wraps one call to the activity's initAnonymousOptionView in a Runnable, so the call happens only
 * when run() is invoked.
 */
package unnamed;

import com.lordelio.android.chat.component.group.comment.CommentBaseActivity;

public class AnonymousOptionTask implements Runnable {
    final CommentBaseActivity activity;

    public AnonymousOptionTask(CommentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initAnonymousOptionView();
    }
}
