/*
 * Singleton helper that creates a Handler when it is attached.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class MainHandler extends ServiceHelper {
    private static MainHandler instance = new MainHandler();
    private Handler handler;

    private MainHandler() { }

    public static MainHandler getInstance() {
        return instance;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        // The no-argument Handler binds to the calling thread's Looper, so attach must run on a
        // thread that has one.
        this.handler = new Handler();
    }
}
