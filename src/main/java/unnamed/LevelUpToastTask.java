/*
 * Runnable that shows the level-up event's message as a long toast, using the activity's base
 * activity as context.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;
import com.lordelio.android.group.core.otto.UserLevelUpEvent;

public class LevelUpToastTask implements Runnable {
    final SwipableCommentListActivity activity;
    final UserLevelUpEvent event;

    public LevelUpToastTask(SwipableCommentListActivity activity, UserLevelUpEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // Skipped when the base activity is gone or when the message is null or empty, so no blank
        // toast appears.
        if (activity.getBaseActivity() != null) {
            if (!TextUtils.isEmpty(event.getMessage())) {
                Toast.makeText(activity.getBaseActivity(), event.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
