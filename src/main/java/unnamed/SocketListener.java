/*
 * Routes OkHttp WebSocket events to its RetryingWebSocket. It keeps the opened socket for closing
 * later, schedules a retry on failure, and passes text frames and close codes to the owner.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

class SocketListener implements WebSocketListener {
    final RetryingWebSocket owner;

    SocketListener(RetryingWebSocket retryingWebSocket) {
        this.owner = retryingWebSocket;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        owner.socket = webSocket;
    }

    @Override
    public void onFailure(IOException e, Response response) {
        owner.scheduleRetry("");
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        // Only text frames are forwarded, read whole as a string.
        if (message.contentType() == WebSocket.TEXT) {
            owner.onMessage(message.string());
            message.close();
        }
    }

    @Override
    public void onPong(Buffer pong) {
        // Do nothing...
    }

    @Override
    public void onClose(int code, String reason) {
        owner.onClosed(code, reason);
    }
}
