/*
 * Shows one fixed string resource as a toast on the given comment list activity when run.
 */
package unnamed;

import com.lordelio.android.chat.component.group.comment.CommentListActivity;

public class CommentListToastRunnable implements Runnable {

    final CommentListActivity activity;

    public CommentListToastRunnable(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast(2131297267);
    }
}
