/*
 * Trims four cache directories to fixed byte limits. When the intent's "force" extra is true, it
 * passes a zero limit for those four and for four more directories. Paths come from the shared
 * StorageConfig, and every trim goes through clearDirectory, so a failure in one directory does
 * not stop the others.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class ClearCacheTask extends ContextTask {
    private final StorageConfig tracker;
    private boolean force;

    public ClearCacheTask(Intent i) {
        tracker = AppCore.getInstance().getStorageConfig();
        this.force = false;

        // A null intent leaves force false, so only the normal limits apply.
        if (i != null) {
            force = i.getBooleanExtra("force", false);
        }
    }

    @Override
    protected void execute(Context ctx) {
        // 25 * 1024 * 1024 is 26,214,400 and 50 * 1024 * 1024 is 52,428,800. Both products fit in
        // an int before they widen to long.
        clearDirectory(tracker.getImageCacheDir(ctx), (force ? 0 : 25) * 1024 * 1024);
        clearDirectory(tracker.getMediaCacheDir(ctx), (force ? 0 : 50) * 1024 * 1024);
        clearDirectory(tracker.getThumbnailCacheDir(ctx), (force ? 0 : 25) * 1024 * 1024);
        clearDirectory(tracker.getTempCacheDir(ctx), (force ? 0 : 50) * 1024 * 1024);

        if (force) {
            // These four directories are reached only when force is set, and always with a zero
            // limit.
            clearDirectory(tracker.getDownloadDir(ctx), 0);
            clearDirectory(tracker.getUploadDir(ctx), 0);
            clearDirectory(tracker.getExportDir(ctx), 0);
            clearDirectory(tracker.getLogDir(ctx), 0);
        }
    }

    // trims the directory down to the given size limit in bytes; failures are ignored
    private void clearDirectory(String name, long limit) {
        try {
            DirectoryCleaner cleaner = new DirectoryCleaner(new File(name), limit);
            cleaner.clean();
        } catch (Exception e) {
        }
    }
}
