/*
 * Shows one fixed string resource as a toast on the given comment list overlay activity when run.
 */
package unnamed;

import com.lordelio.android.chat.component.group.comment.CommentListOverlayActivity;

public class CommentListOverlayToastRunnable implements Runnable {

    final CommentListOverlayActivity activity;

    public CommentListOverlayToastRunnable(CommentListOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast(2131297267);
    }
}
