/*
 * Runnable that, when run, sends its intent through the local broadcast manager of its context, so
 * the broadcast goes out on whichever thread runs the task and stays inside the app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evmevo.android.lib.chat.service.ChatService;

/**
 * Runnable that sends an intent via local broadcast.
 */
public class BroadcastTask implements Runnable {
    final ChatService service;
    final Context context;
    final Intent intent;

    public BroadcastTask(ChatService service, Context context, Intent intent) {
        this.service = service;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
