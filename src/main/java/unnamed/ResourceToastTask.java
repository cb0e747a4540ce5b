/*
 * Runnable whose only work is calling the activity's showToast with one fixed string resource id.
 */
package unnamed;

import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;

public class ResourceToastTask implements Runnable {
    final SwipableCommentListActivity activity;

    public ResourceToastTask(SwipableCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast(2131297267);
    }
}
