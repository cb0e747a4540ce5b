/*
 * Owns a dedicated HandlerThread with a Handler on its looper, plus a view and a pending list. The
 * constructor starts the thread. release drops the view, clears pending under that list's own
 * lock, and quits the thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import java.util.ArrayList;

public class CookieDelayHandler {
    private View view;
    private volatile int delayCount = 1;
    private volatile long lastTime = 0;
    private HandlerThread thread;
    private Handler handler;
    private ArrayList<Object> pending = new ArrayList<>();

    public CookieDelayHandler(int delayCount) {
        thread = new HandlerThread("cookie-delay-handler");
        thread.start();

        handler = new Handler(thread.getLooper());
        this.delayCount = delayCount;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void release() {
        this.view = null;
        synchronized (this.pending) {
            this.pending.clear();
        }
        this.thread.quit();
        // thread is null afterwards, so release can be called only once.
        this.thread = null;
    }
}
