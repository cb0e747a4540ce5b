/*
 * Passes each broadcast result to the callback that was registered under the id it carries, then
 * unregisters that callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentBroadcastReceiver extends BroadcastReceiver {

    final CommentDataSource owner;

    CommentBroadcastReceiver(CommentDataSource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Without the extra the id is -1, which only matches a callback if one was registered
            // under -1.
            int resultReceiverId = intent.getIntExtra(CacheTask.KEY_CALLBACK_ID, -1);
            if (owner.pendingCallbacks.containsKey(resultReceiverId)) {
                owner.pendingCallbacks.get(resultReceiverId).onResult(intent);
                // Removing the entry after the call means a callback runs at most once, even if
                // the same id is broadcast again.
                owner.pendingCallbacks.remove(Integer.valueOf(resultReceiverId));
            }
        }
    }
}
