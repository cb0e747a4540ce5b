package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lordelio.android.library.rlogger.RLogger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Moves buffered breadcrumbs into the content provider, one insert per entry.
 */
public class FlushBreadcrumbsTask implements Runnable {
    final RLogger logger;
    
    public FlushBreadcrumbsTask(RLogger logger) {
        this.logger = logger;
    }
    
    @Override
    public void run() {
        // wait for 1 second
        try { Thread.sleep(1000); } catch(InterruptedException e) {}
        
        CopyOnWriteArrayList<RLogger.BreadcrumbEntry> breadcrumbs;
        synchronized(logger.getBreadcrumbs()) {
            // create a copy of the current breadcrumbs list to minimize locked time while operating on the breadcrumbs list
            breadcrumbs = new CopyOnWriteArrayList<RLogger.BreadcrumbEntry>(logger.getBreadcrumbs());
            // we got our copy so remove all
            logger.getBreadcrumbs().clear();
        }
        
        for(RLogger.BreadcrumbEntry b : breadcrumbs) {
            try {
                Context context = logger.getContext();
                // A failed insert loses that entry, because the shared list was cleared before the
                // inserts, so nothing retries it.
                context.getContentResolver().insert(Uri.parse("content://" + logger.getAuthority() + "/breadcrumb/"), b.toContentValues());
            } catch (Exception e) {}
        }
    }
}
