/*
 * Runs preload messages on a background-priority HandlerThread, handing each to a
 * PreloadMessageCallback that reaches the loader through this worker. start creates the thread and
 * handler; stop quits the thread and clears both, after which enqueue drops messages until start
 * runs again.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class PostPreloadWorker {

    private HandlerThread handlerThread;
    private Handler handler;
    private Handler.Callback callback = new PreloadMessageCallback(this);
    CommentDataManager loader;

    public PostPreloadWorker(CommentDataManager loader) {
        this.loader = loader;
    }

    public void start() {
        handlerThread = new HandlerThread("misc-bg-postlist", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper(), callback);
    }

    public void stop() {
        handlerThread.quit();

        handlerThread = null;
        handler = null;
    }

    public void enqueue(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
