/*
 * Reloads the cached photo list in the background. The slow load runs before the lock is taken, so
 * setupView is blocked only during the clear and refill.
 */
package unnamed;

import android.content.Context;

import java.util.List;

final class PhotoPreloadThread extends Thread {
    final Context context;

    PhotoPreloadThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Outside the lock; the shared list is not touched until the load has finished.
        List<String> latestPhotos = RecentPhotoLoader.loadLatestPhotos(context, 20, null);
        synchronized (UploadSourceSheet.cachedPhotos) {
            UploadSourceSheet.cachedPhotos.clear();
            UploadSourceSheet.cachedPhotos.addAll(latestPhotos);
        }
    }
}
