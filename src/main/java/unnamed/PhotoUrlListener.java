/*
 * Passes each photo path from the loader to the task, which publishes it to the UI thread.
 */
package unnamed;

class PhotoUrlListener implements RecentPhotoLoader.PhotoCallback {
    final InitialPhotoLoadTask task;

    PhotoUrlListener(InitialPhotoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPhotoLoaded(String url) {
        task.publishUrl(url);
    }
}
