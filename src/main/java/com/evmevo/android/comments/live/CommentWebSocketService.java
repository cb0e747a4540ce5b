package com.evmevo.android.comments.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import unnamed.LiveCommentSocket;

/**
 * Keeps one live comment socket per comment url open while the service runs. Started by
 * LiveCommentTracker with the "websocket_url" and "comment_url" extras; each new comment id is
 * posted on the bus under the comment url.
 */
public class CommentWebSocketService extends Service {
    private final HashMap<String, LiveCommentSocket> sockets = new HashMap<String, LiveCommentSocket>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String websocketUrl = intent.getStringExtra("websocket_url");
            String commentUrl = intent.getStringExtra("comment_url");
            if (websocketUrl != null && commentUrl != null && !sockets.containsKey(commentUrl)) {
                LiveCommentSocket socket = new LiveCommentSocket(this, new OkHttpClient.Builder(), websocketUrl, commentUrl);
                sockets.put(commentUrl, socket);
                socket.connect();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (LiveCommentSocket socket : sockets.values()) {
            socket.disconnect();
            socket.release();
        }
        sockets.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
