/*
 * Replaces the cached photo list with a fresh load, doing the whole load while holding the list's
 * lock.
 */
package unnamed;

import android.util.Log;

import java.util.List;

final class PhotoLoadRunnable implements Runnable {
    @Override
    public void run() {
        // setupView waits for this lock. A sheet built during the load therefore sees either the
        // old list or the complete new one.
        synchronized (UploadSourceSheet.cachedPhotos) {
            // load the 20 latest images
            List<String> latestImages = RecentPhotoLoader.loadLatestPhotos(20);
            // Fills the same list object rather than assigning a new one, so adapters holding a
            // reference see the new contents.
            UploadSourceSheet.cachedPhotos.clear();
            UploadSourceSheet.cachedPhotos.addAll(latestImages);
            Log.d("SourceChooserDialog", "loadPhotos() called with: " + "mImageUrls = [" + UploadSourceSheet.cachedPhotos + "]");
        }
    }
}
