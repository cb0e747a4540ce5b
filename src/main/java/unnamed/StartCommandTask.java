/*
 * When run, stamps a creation time on the service, hands the intent to the service's intent
 * handling, and then stamps a last-start time. The two stamps bracket the handling, so the gap
 * between them spans it. The action string is used only in the debug log.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.evmevo.android.lib.chat.service.ChatService;

/**
 * Runnable posted from onStartCommand to handle the start intent in the background.
 */
public class StartCommandTask implements Runnable {
    final ChatService service;
    final String action;
    final Intent intent;

    public StartCommandTask(ChatService service, String action, Intent intent) {
        this.service = service;
        this.action = action;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (ChatService.isDebug()) {
            Log.d("ChatService", "onStartCommand mBgHandler.post::run() (mConnection=" + ChatService.getConnection(service) + ") action=" + action);
        }
        // This stamp must come before runHandleIntent and the last-start stamp after it;
        // reordering them would shift what the gap measures.
        ChatService.setCreatedTime(service, Clock.currentTimeMillis());
        ChatService.runHandleIntent(service, intent);
        ChatService.setLastStartTime(service, Clock.currentTimeMillis());
    }
}
