/*
 * Deferred task that ChatEventHelper posts to its Handler. When run, it sends the stored Intent
 * through the LocalBroadcastManager of the stored Context, so only receivers in this process see
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class BroadcastPostRunnable implements Runnable {
    final ChatEventHelper owner;
    final Context context;
    final Intent intent;

    BroadcastPostRunnable(ChatEventHelper owner, Context context, Intent intent) {
        this.owner = owner;
        this.context = context;
        this.intent = intent;
    }

    public void run() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
