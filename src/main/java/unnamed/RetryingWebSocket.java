/*
 * Base for an OkHttp WebSocket client that reconnects with exponential backoff. connect opens a
 * call to the subclass's URL with a SocketListener, which keeps the open socket, forwards text and
 * close events, and calls scheduleRetry on failure. scheduleRetry posts a RetryTask on a
 * background HandlerThread. disconnect stops that thread, closes the socket and shuts down the
 * client's executor, after which reconnect does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

public abstract class RetryingWebSocket implements SocketEndpoint {
    /**
     * Incremented on each failure; RetryTask disconnects instead of reconnecting once it reaches
     * 5.
     */
    int retryCount = 0;
    WebSocket socket;
    private HandlerThread retryThread;
    private Handler retryHandler;
    private Runnable retryTask = new RetryTask(this);
    private OkHttpClient client;
    private WebSocketCall call;
    private WebSocketListener socketListener = new SocketListener(this);

    public RetryingWebSocket(OkHttpClient client) {
        this.client = client;
        retryThread = new HandlerThread("ws-retry-timer", Process.THREAD_PRIORITY_BACKGROUND);
        retryThread.start();
        retryHandler = new Handler(retryThread.getLooper());
    }


    public void connect() {
        Request request = new Request.Builder().url(getUrl()).build();
        call = WebSocketCall.create(client, request);
        call.enqueue(socketListener);
    }

    public void disconnect() {
        try {
            retryHandler.removeCallbacks(retryTask);
            retryThread.quit();

            if (socket != null) {
                socket.close(1000, "Close");
            }

            // The executor belongs to the passed-in client's dispatcher, so it stops taking work
            // for every user of that client.
            client.dispatcher().executorService().shutdown();
        } catch (Exception e) {
            // Ignore
        }
    }

    public void scheduleRetry(String message) {
        retryCount++;

        // The delay doubles per failure: retryCount 1 to 5 gives 2000, 4000, 8000, 16000 and 32000
        // ms.
        int retryMs = ((int)Math.pow(2, retryCount) * 1000);
        // disconnect quits the thread, so a retry after it needs a fresh HandlerThread and
        // Handler.
        if (!retryThread.isAlive()) {
            retryThread = new HandlerThread("ws-retry-timer", Process.THREAD_PRIORITY_BACKGROUND);
            retryThread.start();
            retryHandler = new Handler(retryThread.getLooper());
        }
        retryHandler.postDelayed(retryTask, retryMs);
    }

    public void reconnect() {
        // Once disconnect has shut down the executor, retries end without opening a new call.
        if (!client.dispatcher().executorService().isShutdown()) {
            connect();
        }
    }
}
