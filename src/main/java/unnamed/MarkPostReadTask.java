/*
 * Background task, started from a post tap, that records the post as read in the database. It
 * marks the post synced under the controller's list key. When its single Boolean argument is
 * false, it also marks the post locally under a per-user key.
 */
package unnamed;

import android.os.AsyncTask;

import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;

class MarkPostReadTask extends AsyncTask<Boolean, Void, Void> {
    final GroupPostListEventController owner;
    final String userKey;

    final PostItemClickEvent event;

    MarkPostReadTask(GroupPostListEventController owner, PostItemClickEvent event, String userKey) {
        super();
        this.owner = owner;
        this.event = event;
        this.userKey = userKey;
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        // The cast holds because the controller starts this task only for PostDetail posts.
        // params[0] must be non-null for the check below.
        AppController.getInstance().getDbManager().markPostReadSynced(this.owner.listKey, "", ((PostDetail) this.event.post).getModel());
        // For User Profile mark read
        if (params[0].equals(false)) {
            // Example: user id u1 gives the key "user_posts_read_read_at_u1".
            String keyRead = "user_posts_read_read_at_" + userKey;
            AppController.getInstance().getDbManager()
                    .markPostReadLocal(keyRead, "_old", ((PostDetail) this.event.post).getModel());
        }
        return null;
    }
}
