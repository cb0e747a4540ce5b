/*
 * Runs on the UI thread once the bitmap is decoded. It notifies the activity, then sends the image
 * intent only if onReadyToUpload returns true.
 */
package unnamed;

class ImageReadyRunnable implements Runnable {
    ImageReadyRunnable(BitmapLoadThread thread) {
        this.thread = thread;
    }

    final BitmapLoadThread thread;

    @Override
    public void run() {
        this.thread.activity.onImageReady();
        if (this.thread.activity.onReadyToUpload()) this.thread.activity.sendImageIntent();
    }
}
