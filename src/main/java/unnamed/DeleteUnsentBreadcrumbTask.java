/*
 * Deletes the last unsent breadcrumb through the logger's content provider.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lordelio.android.library.rlogger.RLogger;

public class DeleteUnsentBreadcrumbTask implements Runnable {
    final RLogger logger;
    
    public DeleteUnsentBreadcrumbTask(RLogger logger) {
        this.logger = logger;
    }
    
    @Override
    public void run() {
        // Any failure, including a missing context or provider, is silently ignored.
        try {
            Context context = logger.getContext();
            context.getContentResolver().delete(Uri.parse("content://" + logger.getAuthority() + "/last-unsent-breadcrumb"), null, null);
        } catch (Exception e) {}
    }
}
