package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Base of the comment task queues. After each task it tells the owning service's handler, which
 * stops the service once every queue is empty.
 */
public abstract class BaseTaskExecutor {
    private Context context;
    private Handler handler;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isEmpty() {
        return isQueueEmpty();
    }

    public abstract boolean isQueueEmpty();

    protected synchronized void onTaskFinished() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
