/*
 * Creates the logger's worker threads at one step below normal priority, so background logging
 * yields to normal-priority work.
 */
package unnamed;

import com.lordelio.android.library.rlogger.RLogger;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    final RLogger logger;
    
    public PriorityThreadFactory(RLogger logger) {
        this.logger = logger;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setPriority(Thread.MIN_PRIORITY + 3); // normal priority is 5, we thus set priority to 4
        return thread;
    }
}
