package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * A unit of background work of the comments module, built from a service intent by TaskFactory2
 * and run by the task queues. The result broadcast carries the callback id of the request that
 * asked for it, so CommentBroadcastReceiver can hand it to the waiting callback.
 */
public abstract class CacheTask {
    public static final String KEY_CALLBACK_ID = "callback_id";

    private int callbackId = -1;

    public abstract void execute(Context context);

    public int getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(int callbackId) {
        this.callbackId = callbackId;
    }

    /** The result broadcast of this task, addressed to its callback. */
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.putExtra(KEY_CALLBACK_ID, callbackId);
        return intent;
    }
}
