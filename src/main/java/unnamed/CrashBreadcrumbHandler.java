/*
 * Records an uncaught exception's message and stack trace as a logger breadcrumb, then passes the
 * exception on to the default handler.
 */
package unnamed;

import android.util.Log;

import com.lordelio.android.library.rlogger.RLogger;

import java.util.HashMap;

public class CrashBreadcrumbHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previousHandler;
    
    public CrashBreadcrumbHandler() {
        // Keeps whichever default handler is installed at construction time, so this object chains
        // to that one.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("exception", e.getMessage());
        map.put("stacktrace", Log.getStackTraceString(e));
        RLogger.getInstance().logBreadcrumb("RLoggerUncaughtExceptionHandler", map);
        
        // Forwards the crash after the breadcrumb is logged, so the earlier handler still runs.
        previousHandler.uncaughtException(t, e);
    }
}
